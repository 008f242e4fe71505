package app.xml;

import android.content.Context;

import api.BaseDao;

import com.elreza.entity.GroupBuyDetail;
import com.elreza.entity.Tcgb;
import com.elreza.entity.Vendor;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Base of the order replies. It keeps the group buy the order is for and collects the linked
 * sales of the reply (&lt;tcgbs&gt;&lt;gb .../&gt;&lt;/tcgbs&gt;) into tcgbs, and its shops
 * (&lt;gbvendor&gt;&lt;vendors district=".."&gt;&lt;vendor .../&gt;) into the group buy, stored
 * under its id as the vendor queries of GroupBuyDetail read them.
 */
public class BaseOrderHandler extends BaseXmlHandler {
	/** 订单对应的团购 */
	protected GroupBuyDetail groupBuyDetail;
	/** 关联团购 */
	protected List<Tcgb> tcgbs;
	/** center的latitude */
	protected double latitude;
	/** center的longitude */
	protected double longitude;
	private boolean inTcgbs;
	/** 团购的商家 */
	protected List<Vendor> vendors;
	private String district;

	/**
	 * groupBuyDetail may be null; latitude and longitude are the centre the caller located.
	 */
	public BaseOrderHandler(Context context, GroupBuyDetail groupBuyDetail,
			double latitude, double longitude) {
		super(context);
		this.groupBuyDetail = groupBuyDetail;
		this.latitude = latitude;
		this.longitude = longitude;
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		if ("tcgbs".equals(localName)) {
			inTcgbs = true;
			tcgbs = new ArrayList<Tcgb>();
		} else if ("gb".equals(localName) && inTcgbs) {
			Tcgb tcgb = new Tcgb(attributes);
			if (groupBuyDetail != null) {
				tcgb.setCurId(groupBuyDetail.getGroupId());
			}
			tcgbs.add(tcgb);
		} else if ("gbvendor".equals(localName)) {
			vendors = new ArrayList<Vendor>();
		} else if ("vendors".equals(localName)) {
			district = attributes.getValue("district");
		} else if ("vendor".equals(localName) && vendors != null && groupBuyDetail != null) {
			Vendor vendor = new Vendor(attributes);
			vendor.setDistrict(district);
			vendor.setForeignKey(groupBuyDetail.getGroupId());
			BaseDao.VendorDao.getInstance().saveEntity(vendor);
			vendors.add(vendor);
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		super.endElement(uri, localName, qName);
		if ("tcgbs".equals(localName)) {
			inTcgbs = false;
		} else if ("gbvendor".equals(localName) && vendors != null && groupBuyDetail != null) {
			groupBuyDetail.setVendors(vendors);
			if (!vendors.isEmpty()) {
				groupBuyDetail.setVendor(vendors.get(0));
			}
		}
	}
}
