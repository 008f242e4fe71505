package app.xml;

import android.content.Context;

import com.elreza.entity.UserAddress;
import com.elreza.response.UserAddressResponse;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Reads the user's delivery addresses: <resp><address .../>...</resp>.
 */
public class UserAddressParser extends BaseXmlHandler {

	private List<UserAddress> items;

	public UserAddressParser(Context context) {
		super(context);
		response = new UserAddressResponse();
		items = new ArrayList<UserAddress>();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		if ("address".equals(localName)) {
			items.add(new UserAddress(attributes));
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		super.endElement(uri, localName, qName);
		if ("resp".equals(localName)) {
			((UserAddressResponse) response).setAddresses(items);
		}
	}
}
