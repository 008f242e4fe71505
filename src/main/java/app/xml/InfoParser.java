/*
 * Adds nothing to BaseXmlHandler; the constructor only forwards the context.
 */
package app.xml;

import android.content.Context;

public class InfoParser extends BaseXmlHandler {

	public InfoParser(Context context) {
		super(context);
	}
}
