package app.xml;

import android.content.Context;

import com.elreza.entity.VendState;
import com.elreza.response.VendorStateResponse;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Reads the comment summary of a vendor: <resp><cmt venderid goodrate .../></resp>.
 */
public class VendorStateParser extends BaseXmlHandler {

	public VendorStateParser(Context context) {
		super(context);
		response = new VendorStateResponse();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		if ("cmt".equals(localName)) {
			((VendorStateResponse) response).setState(new VendState(attributes));
		}
	}
}
