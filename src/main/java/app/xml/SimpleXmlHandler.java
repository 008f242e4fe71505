package app.xml;

import android.content.Context;

/**
 * Plain reply parser: reads the root resp attributes through BaseXmlHandler.
 */
public class SimpleXmlHandler extends BaseXmlHandler {

	public SimpleXmlHandler(Context context) {
		super(context);
	}
}
