/*
 * Adds nothing to BaseXmlHandler; the constructor only passes the context up.
 */
package app.xml;

import android.content.Context;

public class DetailParser extends BaseXmlHandler {

	public DetailParser(Context context) {
		super(context);
	}

}
