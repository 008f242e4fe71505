/*
 * When resp closes with ret "0", stores the new Alipay token and its absolute expiry time in the
 * shared editor.
 */
package app.xml;

import android.content.Context;

import com.elreza.response.RefreshAlipayTokenResponse;

import org.xml.sax.SAXException;

public class RefreshAlipayTokenParser extends BaseXmlHandler {

	public RefreshAlipayTokenParser(Context context) {
		super(context);
		response = new RefreshAlipayTokenResponse();
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		super.endElement(uri, localName, qName);
		if ("resp".equals(localName) && "0".equals(response.getRet())) {
			editor.putString("alipay_token", ((RefreshAlipayTokenResponse) response).getToken());
			// expires is read as seconds, so a value of 3600 stores the current time plus
			// 3,600,000 milliseconds.
			editor.putLong("alipay_expires",
					System.currentTimeMillis() + Integer.parseInt(((RefreshAlipayTokenResponse) response).getExpires()) * 1000L);
		}
	}
}
