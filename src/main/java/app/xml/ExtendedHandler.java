package app.xml;

import android.content.Context;

/**
 * Adds no behaviour to SimpleXmlHandler beyond its constructor.
 */
public class ExtendedHandler extends SimpleXmlHandler {

	public ExtendedHandler(Context context) {
		super(context);
	}
}
