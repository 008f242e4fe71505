/*
 * Parses a bill payment reply into a PayMaidanResponse and has no element handling of its own.
 */
package app.xml;

import android.content.Context;

import com.elreza.response.PayMaidanResponse;

/**
 * 买单支付
 */
public class PayMaidanParser extends BaseXmlHandler {

	public PayMaidanParser(Context context) {
		super(context);
		response = new PayMaidanResponse();
	}

}
