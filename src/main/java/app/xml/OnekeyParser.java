/*
 * Parses a one-key reply into an OnekeyResponse and adds no element handling of its own.
 */
package app.xml;

import android.content.Context;

import com.elreza.response.OnekeyResponse;

public class OnekeyParser extends BaseXmlHandler {
	public OnekeyParser(Context context) {
		super(context);
		response = new OnekeyResponse();
	}
}
