/*
 * Collects orders into an OrderResponse without saving them, tagging each with the type attribute
 * of its enclosing orders element. A non-empty session id from resp is queued in the preferences
 * editor, which the base class commits when the document ends.
 */
package app.xml;

import android.content.Context;
import android.text.TextUtils;

import com.elreza.entity.Order;
import com.elreza.response.OrderResponse;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * 订单列表解析
 *
 */
public class OrdersHandler extends BaseXmlHandler {
	private List<Order> orders;
	private boolean inOrders;
	private String type;

	public OrdersHandler(Context context) {
		super(context);
		response = new OrderResponse();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		if ("orders".equals(localName)) {
			inOrders = true;
			// The list survives several orders elements, so each closing orders element hands over
			// everything gathered so far.
			if (orders == null) {
				orders = new ArrayList<Order>();
			}
			for (int ii = 0; ii < attributes.getLength(); ii++) {
				attrName = attributes.getLocalName(ii);
				attrValue = attributes.getValue(attrName);
				if ("type".equals(attrName)) {
					// The type stays set for later orders elements that lack the attribute.
					type = attrValue;
				}
			}
		} else if ("order".equals(localName)) {
			if (inOrders) {
				Order order = new Order(attributes);
				order.setCertificateType(type);
				orders.add(order);
			}
		}

	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		super.endElement(uri, localName, qName);
		if ("resp".equals(localName)) {

			String sessionId = ((OrderResponse) response).getSessionId();
			if (!TextUtils.isEmpty(sessionId)) {
				editor.putString("sessionid", sessionId);
			}
		} else if ("orders".equals(localName)) {
			inOrders = false;
			if (response instanceof OrderResponse) {
				((OrderResponse) response).setOrders(orders);
			}
		}
	}

}
