/*
 * Adds nothing to BaseXmlHandler; its constructor only forwards the context.
 */
package app.xml;

import android.content.Context;

/**
 * ListParser
 */
public class ListParser extends BaseXmlHandler {

	public ListParser(Context context) {
		super(context);
	}
}
