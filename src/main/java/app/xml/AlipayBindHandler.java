/*
 * Extends the user-response SAX parsing: when the closing "resp" tag reports ret "0", it stores
 * the user's Alipay token and an expiry time in the inherited preferences editor.
 */
package app.xml;

import android.content.Context;

import com.elreza.entity.WoWoUser;
import com.elreza.response.WoWoUserResponse;

import org.xml.sax.SAXException;

/**
 * 支付宝登录
 * 
 */
public class AlipayBindHandler extends WoWoUserHandler {

	public AlipayBindHandler(Context context) {
		super(context);
	}

	@Override
	public void endElement(String uri, String localName, String name)
			throws SAXException {
		super.endElement(uri, localName, name);
		if ("resp".equals(localName)) {
			if ("0".equals(response.getRet())) {
				WoWoUser user = ((WoWoUserResponse) response).getUser();
				editor.putString("alipay_token",
						user.getAlipayToken()).commit();
				// The expiry is stored as an absolute millisecond time. For example,
				// getAlipayExpires "7200" gives now plus 7,200,000 ms. A non-numeric value makes
				// parseInt throw.
				editor.putLong(
						"alipay_expires",
						System.currentTimeMillis()
								+ Integer.parseInt(user.getAlipayExpires())
								* 1000L);
			}
		}

	}

}
