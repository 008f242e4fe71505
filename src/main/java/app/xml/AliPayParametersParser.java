/*
 * Fills an AliPayParametersResponse from the reply; when resp closes, the response's session id is
 * copied into the shared editor.
 */
package app.xml;

import android.content.Context;
import android.text.TextUtils;

import com.elreza.response.AliPayParametersResponse;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * 支付宝支付参数
 */
public class AliPayParametersParser extends BaseXmlHandler {

	public AliPayParametersParser(Context context) {
		super(context);
		response = new AliPayParametersResponse();
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		super.endElement(uri, localName, qName);
		if ("resp".equals(localName)) {
			String sessionId = ((AliPayParametersResponse) response).getSessionid();
			// An empty or null session id is not written, so any value stored earlier stays in
			// place.
			if (!TextUtils.isEmpty(sessionId)) {
				editor.putString("sessionid", sessionId);
			}
		}
	}
}
