package app.xml;

import android.content.Context;

/**
 * Plain reply parser: reads the root resp attributes through BaseXmlHandler.
 */
public class BaseNewsParser extends BaseXmlHandler {

	public BaseNewsParser(Context context) {
		super(context);
	}
}
