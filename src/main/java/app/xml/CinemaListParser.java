/*
 * Turns a cinema list reply into a CinemaListResponse. The attributes of vendors are passed to the
 * response one field at a time. Each vendor element becomes a Vendor, and the list is attached
 * when vendors closes.
 */
package app.xml;

import android.content.Context;

import com.elreza.entity.Vendor;
import com.elreza.response.CinemaListResponse;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/***
 * 影院列表
 * 
 */
public class CinemaListParser extends BaseXmlHandler {

	/**
	 * Created lazily on the first vendor, so with no vendor elements the response receives null
	 * rather than an empty list.
	 */
	private List<Vendor> vendors;// 影院列表

	public CinemaListParser(Context context) {
		super(context);
		response = new CinemaListResponse();
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		if ("vendors".equals(localName)) {
			// Each attribute is looked up by its local name before it is handed to parseField.
			for (int i = 0; i < attributes.getLength(); i++) {
				attrName = attributes.getLocalName(i);
				attrValue = attributes.getValue(attrName);
				response.parseField(attrName, attrValue);
			}
		} else if ("vendor".equals(localName)) {
			if (vendors == null) {
				vendors = new ArrayList<Vendor>();
			}
			vendors.add(new Vendor(attributes));
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		super.endElement(uri, localName, qName);
		if ("vendors".equals(localName)) {
			if (response instanceof CinemaListResponse) {
				((CinemaListResponse) response).setCinemas(vendors);
			}
		}
	}
}
