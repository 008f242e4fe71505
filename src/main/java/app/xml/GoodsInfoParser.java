/*
 * Builds a GoodsInfoResponse from nested sections. The models, inventory, deliverytime and manjian
 * elements each open a fresh list and raise a flag, and the matching end tag lowers that flag. An
 * item element is routed by whichever flags are raised. Under models, each item becomes a Model
 * whose child elements collect into its own Child list, attached when the item closes. The address
 * element sets an Address directly, and the four lists go to the response when resp closes.
 */
package app.xml;

import android.content.Context;

import com.elreza.entity.Address;
import com.elreza.entity.Child;
import com.elreza.entity.Deliverytime;
import com.elreza.entity.Inventory;
import com.elreza.entity.ManJian;
import com.elreza.entity.Model;
import com.elreza.response.GoodsInfoResponse;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class GoodsInfoParser extends BaseXmlHandler {

	private List<Model> models;
	private boolean inModels;
	private Model currentModel;
	private List<Child> children;
	private boolean inInventory;
	private List<Inventory> inventories;
	private boolean inManJian;
	private List<ManJian> manJians;
	private boolean inDeliveryTime;
	private List<Deliverytime> deliveryTimes;

	public GoodsInfoParser(Context context) {
		super(context);
		response = new GoodsInfoResponse();
	}

	@Override
	public void startElement(String uri, String localName, String name,
			Attributes attributes) throws SAXException {

		super.startElement(uri, localName, name, attributes);

		if ("address".equals(localName)) {
			if (response instanceof GoodsInfoResponse) {
				((GoodsInfoResponse) response)
						.setAddress(new Address(attributes));
			}
		} else if ("models".equals(localName)) {
			inModels = true;
			models = new ArrayList<Model>();
		} else if ("item".equals(localName)) {
			// These are independent ifs, not else-ifs, so an item nested in two open sections is
			// added to both.
			if (inModels) {
				currentModel = new Model(attributes);
				children = new ArrayList<Child>();
			}
			if (inDeliveryTime) {
				deliveryTimes.add(new Deliverytime(attributes));
			}
			if (inInventory) {
				inventories.add(new Inventory(attributes));
			}
			if (inManJian) {
				manJians.add(new ManJian(attributes));
			}
		} else if ("child".equals(localName)) {
			// A child must appear inside a models item, since children is created only there.
			children.add(new Child(attributes));
		} else if ("inventory".equals(localName)) {
			inInventory = true;
			inventories = new ArrayList<Inventory>();
		} else if ("deliverytime".equals(localName)) {
			inDeliveryTime = true;
			deliveryTimes = new ArrayList<Deliverytime>();
		} else if ("manjian".equals(localName)) {
			inManJian = true;
			manJians = new ArrayList<ManJian>();
		}
	}

	@Override
	public void endElement(String uri, String localName, String name)
			throws SAXException {

		super.endElement(uri, localName, name);

		// A section that never appeared leaves its list null on the response.
		if ("resp".equals(localName)) {
			if (response instanceof GoodsInfoResponse) {
				((GoodsInfoResponse) response).setDeliveryTimes(deliveryTimes);
				((GoodsInfoResponse) response).setModels(models);
				((GoodsInfoResponse) response).setInventories(inventories);
				((GoodsInfoResponse) response).setManJians(manJians);
			}
		} else if ("models".equals(localName)) {
			inModels = false;
		} else if ("inventory".equals(localName)) {
			inInventory = false;
		} else if ("deliverytime".equals(localName)) {
			inDeliveryTime = false;
		} else if ("manjian".equals(localName)) {
			inManJian = false;
		} else if ("item".equals(localName) && inModels) {
			currentModel.setChildren(children);
			models.add(currentModel);
		}
	}
}
