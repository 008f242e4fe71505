package app.xml;

import android.content.Context;

import com.elreza.entity.Coupon;
import com.elreza.response.CouponsResponse;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Reads one page of coupons: <resp p=".."><coupons><coupon .../>...</coupons></resp>.
 */
public class CouponsParser extends BaseXmlHandler {

	private List<Coupon> items;

	public CouponsParser(Context context) {
		super(context);
		response = new CouponsResponse();
		items = new ArrayList<Coupon>();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		if ("coupon".equals(localName)) {
			items.add(new Coupon(attributes));
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		super.endElement(uri, localName, qName);
		if ("resp".equals(localName)) {
			((CouponsResponse) response).setCoupons(items);
		}
	}
}
