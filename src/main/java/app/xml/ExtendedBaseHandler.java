package app.xml;

import android.content.Context;

/**
 * Adds no behaviour to CommonXmlHandler beyond its constructor.
 */
public class ExtendedBaseHandler extends CommonXmlHandler {

	public ExtendedBaseHandler(Context context) {
		super(context);
	}

}
