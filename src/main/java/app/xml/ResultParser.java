package app.xml;

import android.content.Context;

/**
 * Adds nothing to BaseXmlHandler; the constructor merely forwards the context.
 */
public class ResultParser extends BaseXmlHandler {
	public ResultParser(Context context) {
		super(context);
	}

}
