/*
 * Builds a ChoiceVendorsResponse from SAX events. Attributes of gbs or vendors go to
 * response.parseField. Each vendor element collects its nested gb entries into its own list, and
 * gb entries after recommendgoods opens go to a separate recommended list. When resp closes, the
 * vendor list and the recommended list are handed to the response.
 */
package app.xml;

import android.content.Context;

import com.elreza.entity.GroupBuyDetail;
import com.elreza.entity.Vendor;
import com.elreza.response.ChoiceVendorsResponse;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class ChoiceVendorsParser extends BaseXmlHandler {

	private boolean inRecommend;
	private List<Vendor> vendors;
	private List<GroupBuyDetail> recommendGroupBuys;
	private List<GroupBuyDetail> vendorGroupBuys;
	private Vendor currentVendor;

	public ChoiceVendorsParser(Context context) {
		super(context);
		response = new ChoiceVendorsResponse();
	}

	@Override
	public void startElement(String uri, String localName, String name,
			Attributes attributes) throws SAXException {

		super.startElement(uri, localName, name, attributes);

		if ("gbs".equals(localName) || "vendors".equals(localName)) {
			for (int i = 0; i < attributes.getLength(); i++) {
				attrName = attributes.getLocalName(i);
				attrValue = attributes.getValue(attrName);
				response.parseField(attrName, attrValue);
			}
			// The list is created only at the first gbs or vendors element, so later ones keep
			// appending to it. One of them must open before any vendor closes, because vendors.add
			// needs this list.
			if (vendors == null) {
				vendors = new ArrayList<Vendor>();
			}
		} else if ("vendor".equals(localName)) {
			currentVendor = new Vendor(attributes);
			// A fresh list for each vendor keeps each vendor's gb entries apart. The list is
			// attached to the vendor at its end tag.
			vendorGroupBuys = new ArrayList<GroupBuyDetail>();
		} else if ("gb".equals(localName)) {
			// A gb before recommendgoods needs an open vendor, since it appends to
			// vendorGroupBuys.
			if (!inRecommend) {
				vendorGroupBuys.add(new GroupBuyDetail(attributes));
			} else {
				recommendGroupBuys.add(new GroupBuyDetail(attributes));
			}
		} else if ("recommendgoods".equals(localName)) {
			inRecommend = true;
			recommendGroupBuys = new ArrayList<GroupBuyDetail>();
		}
	}

	@Override
	public void endElement(String uri, String localName, String name)
			throws SAXException {

		super.endElement(uri, localName, name);

		// If no recommendgoods appeared, the recommended list passed to the response is null.
		if ("resp".equals(localName)) {
			if (response instanceof ChoiceVendorsResponse) {
				((ChoiceVendorsResponse) response).setVendors(vendors);
				((ChoiceVendorsResponse) response)
						.setGroupBuyDetails(recommendGroupBuys);
			}
		} else if ("vendor".equals(localName)) {
			currentVendor.setGroupBuyDetails(vendorGroupBuys);
			vendors.add(currentVendor);
		}
	}
}
