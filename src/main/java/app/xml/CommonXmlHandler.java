package app.xml;

import android.content.Context;

/**
 * Plain reply parser: reads the root resp attributes through BaseXmlHandler.
 */
public class CommonXmlHandler extends BaseXmlHandler {

	public CommonXmlHandler(Context context) {
		super(context);
	}
}
