/*
 * Adds nothing to BaseXmlHandler; the constructor only passes the context up.
 */
package app.xml;

import android.content.Context;

/**
 * Ack
 */
public class AckParser extends BaseXmlHandler {

	public AckParser(Context context) {
		super(context);
	}

}
