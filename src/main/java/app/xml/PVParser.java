/*
 * When resp closes, copies the page-view settings from the PVResponse into the shared editor and
 * resets the stored view counter to zero.
 */
package app.xml;

import android.content.Context;
import android.text.TextUtils;

import com.elreza.response.PVResponse;

import org.xml.sax.SAXException;

/***
 * PV统计设置
 * 
 */
public class PVParser extends BaseXmlHandler {
	public PVParser(Context context) {
		super(context);
		response = new PVResponse();
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		super.endElement(uri, localName, qName);
		if ("resp".equals(localName)) {

			// Only the value "1" turns it on; null or any other value stores false.
			editor.putBoolean("savepv", "1".equals(((PVResponse) response).getPageViews()));

			// A missing value defaults to 10, and non-numeric text makes parseInt throw
			// NumberFormatException.
			editor.putInt("savepvcount", TextUtils.isEmpty(((PVResponse) response).getScValue()) ? 10 : Integer
					.parseInt(((PVResponse) response).getScValue()));
			editor.putInt("pvcount", 0);

			editor.putString("opened", "");
		}
	}
}
