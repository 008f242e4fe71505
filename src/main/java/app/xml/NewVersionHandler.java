/*
 * When resp closes, copies the download link, upgrade prompt and version id from the
 * NewVersionResponse to preferences.
 */
package app.xml;

import android.content.Context;

import com.elreza.response.NewVersionResponse;

import org.xml.sax.SAXException;

public class NewVersionHandler extends BaseXmlHandler {

	public NewVersionHandler(Context context) {
		super(context);
		this.response = new NewVersionResponse();
	}

	@Override
	public void endElement(String uri, String localName, String name)
			throws SAXException {
		super.endElement(uri, localName, name);
		if ("resp".equals(localName)) {
			// Unlike the login handler, these three values are written even when empty.
			editor.putString("newverurl", ((NewVersionResponse) response).getDownload());
			editor.putString("prompt", ((NewVersionResponse) response).getUpgradePrompt());
			editor.putString("newverid", ((NewVersionResponse) response).getUpgradeVid());
		}
	}

}
