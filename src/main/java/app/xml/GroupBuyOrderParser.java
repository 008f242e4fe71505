/*
 * Extends BaseOrderHandler for group-buy orders. A non-empty sessionid attribute on resp is put
 * into editor. When resp closes with ret "0" and syncOnSuccess is set, the method asks
 * GroupBuyDetailDao to delete entries for each tcgb whose default value is not "1".
 */
package app.xml;

import android.content.Context;
import android.text.TextUtils;

import com.elreza.entity.GroupBuyDetail;
import com.elreza.entity.Tcgb;

import api.BaseDao.GroupBuyDetailDao;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class GroupBuyOrderParser extends BaseOrderHandler {

	private boolean syncOnSuccess;

	public GroupBuyOrderParser(Context context, GroupBuyDetail groupBuyDetail, boolean syncOnSuccess, double minlat,
			double minlon) {
		super(context, groupBuyDetail, minlat, minlon);
		this.syncOnSuccess = syncOnSuccess;
	}

	@Override
	public void startElement(String uri, String localName, String name, Attributes attributes)
			throws SAXException {
		super.startElement(uri, localName, name, attributes);

		if ("resp".equals(localName)) {
			for (int i = 0; i < attributes.getLength(); i++) {
				attrName = attributes.getLocalName(i);
				attrValue = attributes.getValue(attrName);
				// Empty session ids are skipped, so editor never receives a blank sessionid from
				// here.
				if ("sessionid".equals(attrName) && !TextUtils.isEmpty(attrValue)) {
					editor.putString("sessionid", attrValue);
				}
			}
		}
	}

	@Override
	public void endElement(String uri, String localName, String name) throws SAXException {
		super.endElement(uri, localName, name);

		if ("resp".equals(localName) && "0".equals(response.getRet())) {
			// The null check lets the method finish when no tcgbs were collected.
			if (syncOnSuccess && tcgbs != null) {
				for (Tcgb tcgb : tcgbs) {
					// Tcgb entries with default value "1" are left alone. Every other one triggers
					// a delete keyed on its id with an empty sttype value.
					if (!"1".equals(tcgb.getDefaultValue())) {
						GroupBuyDetailDao.getInstance().deleteWhere(new String[] { "id", "sttype" },
								new String[] { tcgb.getId(), "" });
					}
				}
			}
		}
	}
}
