/*
 * Parses an index shop list. Each ad becomes an Advertisement, and the attributes of the vendors
 * element go to response.parseAttributes. Each vendor collects its mditem children as MDItem
 * objects, which are attached when the vendor closes. Both lists go to the
 * GetIndexShopListResponse when resp closes.
 */
package app.xml;

import android.content.Context;

import com.elreza.entity.Advertisement;
import com.elreza.entity.MDItem;
import com.elreza.entity.Vendor;
import com.elreza.response.GetIndexShopListResponse;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class IndexShopListParser extends BaseXmlHandler {

	private List<Advertisement> ads;
	private List<Vendor> vendors;
	private Vendor currentVendor;
	private List<MDItem> currentItems;

	public IndexShopListParser(Context context) {
		super(context);
		// Because the lists are created up front, a reply with no ads or vendors gives the
		// response empty lists, never null ones.
		ads = new ArrayList<Advertisement>();
		vendors = new ArrayList<Vendor>();
		response = new GetIndexShopListResponse();
	}

	@Override
	public void startElement(String uri, String localName, String name, Attributes attributes)
			throws SAXException {
		super.startElement(uri, localName, name, attributes);

		if ("ad".equals(localName)) {
			ads.add(new Advertisement(attributes));
		} else if ("vendors".equals(localName)) {
			response.parseAttributes(attributes);
		} else if ("vendor".equals(localName)) {
			currentVendor = new Vendor(attributes);
			currentItems = new ArrayList<MDItem>();
		} else if ("mditem".equals(localName)) {
			// An mditem must sit inside a vendor, since currentItems is created only at a vendor
			// start tag.
			currentItems.add(new MDItem(attributes));
		}
	}

	@Override
	public void endElement(String uri, String localName, String name) throws SAXException {
		super.endElement(uri, localName, name);

		if ("resp".equals(localName)) {
			if (response instanceof GetIndexShopListResponse) {
				((GetIndexShopListResponse) response).setAdvertisements(ads);
				((GetIndexShopListResponse) response).setShops(vendors);
			}
		} else if ("vendor".equals(localName)) {
			currentVendor.setMdItems(currentItems);
			vendors.add(currentVendor);
		}
	}
}
