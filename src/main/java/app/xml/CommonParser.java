package app.xml;

import android.content.Context;

/**
 * Plain reply parser: reads the root resp attributes through BaseXmlHandler.
 */
public class CommonParser extends BaseXmlHandler {

	public CommonParser(Context context) {
		super(context);
	}
}
