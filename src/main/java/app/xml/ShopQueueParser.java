/*
 * Builds a list of Shop objects, each with its Queue entries, into a ShopQueueResponse. The
 * attributes of shops go to the response. Each shop element starts a new shop and queue list, each
 * queue element adds to that list, and the shop is stored when it closes.
 */
package app.xml;

import android.content.Context;

import com.elreza.entity.Queue;
import com.elreza.entity.Shop;
import com.elreza.response.ShopQueueResponse;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * 商户排队信息
 */
public class ShopQueueParser extends BaseXmlHandler {
	/**
	 * Set up where it is declared, so the response gets an empty list rather than null when no
	 * shop arrives.
	 */
	private List<Shop> shops = new ArrayList<Shop>();
	private Shop shop;
	private List<Queue> queues;

	public ShopQueueParser(Context context) {
		super(context);
		response = new ShopQueueResponse();
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		if ("shops".equals(localName)) {
			response.parseAttributes(attributes);
		} else if ("shop".equals(localName)) {
			shop = new Shop();
			queues = new ArrayList<Queue>();
			shop.parseAttributes(attributes);
		} else if ("queue".equals(localName)) {
			// Relies on an enclosing shop having already created queues.
			queues.add(new Queue(attributes));
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		super.endElement(uri, localName, qName);
		if ("resp".equals(localName)) {
			if (response instanceof ShopQueueResponse) {
				((ShopQueueResponse) response).setShops(shops);
			}
		} else if ("shop".equals(localName)) {
			shop.setQueues(queues);
			shops.add(shop);
		}
	}

}
