/*
 * Adds nothing to BaseXmlHandler; the constructor simply forwards the context.
 */
package app.xml;

import android.content.Context;

/**
 * NoticeParser
 */
public class NoticeParser extends BaseXmlHandler {

	public NoticeParser(Context context) {
		super(context);
	}
}
