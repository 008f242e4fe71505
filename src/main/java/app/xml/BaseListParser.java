package app.xml;

import android.content.Context;

/**
 * Plain reply parser: reads the root resp attributes through BaseXmlHandler.
 */
public class BaseListParser extends BaseXmlHandler {

	public BaseListParser(Context context) {
		super(context);
	}
}
