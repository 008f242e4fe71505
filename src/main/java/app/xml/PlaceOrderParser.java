/*
 * Parses an order reply into a PlaceOrderResponse with three lists: messages under tms, inventory
 * under inventory, and payment types under paytypes. All three lists use item elements, so the
 * inTms, inInventory and inPayTypes flags tell startElement which list an item belongs to. The
 * flags are checked in that order, and each is set when its container opens and cleared when it
 * closes. Each list goes to the response as its container closes, and the tms stamp is written to
 * the shared editor at resp.
 */
package app.xml;

import android.content.Context;

import com.elreza.entity.Inventory;
import com.elreza.entity.PayType;
import com.elreza.entity.TMessage;
import com.elreza.response.PlaceOrderResponse;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * 下单
 */
public class PlaceOrderParser extends BaseXmlHandler {

	protected boolean inTms;
	protected boolean inInventory;
	protected boolean inPayTypes;
	protected List<TMessage> tmsList;
	private List<Inventory> inventories;
	private List<PayType> payTypes;

	public PlaceOrderParser(Context context) {
		super(context);
		response = new PlaceOrderResponse();
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);

		if ("tms".equals(localName)) {
			inTms = true;
			tmsList = new ArrayList<TMessage>();
		} else if ("inventory".equals(localName)) {
			inInventory = true;
			inventories = new ArrayList<Inventory>();
		} else if ("item".equals(localName)) {
			if (inTms) {
				tmsList.add(new TMessage(attributes));
			} else if (inInventory) {
				inventories.add(new Inventory(attributes));
			} else if (inPayTypes) {
				payTypes.add(new PayType(attributes));
			}

		} else if ("paytypes".equals(localName)) {
			payTypes = new ArrayList<PayType>();
			inPayTypes = true;
			// The attributes of paytypes are applied to the response one field at a time.
			for (int i = 0; i < attributes.getLength(); i++) {
				attrName = attributes.getLocalName(i);
				attrValue = attributes.getValue(attrName);
				response.parseField(attrName, attrValue);
			}
		}

	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		super.endElement(uri, localName, qName);
		if ("resp".equals(localName)) {
			editor.putString("placeorder_tmstamp", ((PlaceOrderResponse) response).getTmstamp());
		} else if ("tms".equals(localName)) {
			inTms = false;
			if (response instanceof PlaceOrderResponse) {
				((PlaceOrderResponse) response).setMessages(tmsList);
			}
		} else if ("inventory".equals(localName)) {
			inInventory = false;
			if (response instanceof PlaceOrderResponse) {
				((PlaceOrderResponse) response).setInventories(inventories);
			}
		} else if ("paytypes".equals(localName)) {
			inPayTypes = false;
			if (response instanceof PlaceOrderResponse) {
				((PlaceOrderResponse) response).setPayTypes(payTypes);
			}
		}
	}

}
