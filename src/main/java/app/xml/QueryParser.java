/*
 * Adds nothing to BaseXmlHandler; the constructor only forwards the context.
 */
package app.xml;

import android.content.Context;

/**
 * QueryParser
 */
public class QueryParser extends BaseXmlHandler {
	public QueryParser(Context context) {
		super(context);
	}

}
