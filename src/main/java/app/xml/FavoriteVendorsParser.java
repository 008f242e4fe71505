/*
 * Parses a favorite vendor list. Attributes of favoritevendors go to response.parseField. Each
 * vendor element becomes a Vendor whose id is added through FavoriteVendorDao and which is
 * appended to a list. The list is set on the FavoriteVendorsResponse when resp closes.
 */
package app.xml;

import android.content.Context;

import com.elreza.entity.Vendor;
import com.elreza.response.FavoriteVendorsResponse;

import api.BaseDao.FavoriteVendorDao;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class FavoriteVendorsParser extends BaseXmlHandler {

	private List<Vendor> vendors;

	public FavoriteVendorsParser(Context context) {
		super(context);
		response = new FavoriteVendorsResponse();
	}

	@Override
	public void startElement(String uri, String localName, String name, Attributes attributes)
			throws SAXException {
		super.startElement(uri, localName, name, attributes);

		if ("favoritevendors".equals(localName)) {
			for (int i = 0; i < attributes.getLength(); i++) {
				attrName = attributes.getLocalName(i);
				attrValue = attributes.getValue(attrName);
				response.parseField(attrName, attrValue);
			}
		} else if ("vendor".equals(localName)) {
			// The list is created at the first vendor. A reply with no vendor elements therefore
			// leaves the response's vendor list null, not empty.
			if (vendors == null) {
				vendors = new ArrayList<Vendor>();
			}
			Vendor vendor = new Vendor(attributes);
			// Each id is stored through add when its element starts, before ret is known.
			FavoriteVendorDao.getInstance().add(vendor.getVendorId());
			vendors.add(vendor);
		}
	}

	@Override
	public void endElement(String uri, String localName, String name) throws SAXException {
		super.endElement(uri, localName, name);

		// Only the list reference is passed here, because each entry was already stored during
		// startElement.
		if ("resp".equals(localName)) {
			if (response instanceof FavoriteVendorsResponse) {
				((FavoriteVendorsResponse) response).setVendors(vendors);
			}
		}
	}
}
