/*
 * Parses a store page. As a subclass of MoviesHandler, it still fills the movies list from movie,
 * movielist and item elements. On top of that it adds the store vendor, other vendors, group buys,
 * thumbnails, vendor detail and mditems to a StoreDetailResponse. Each callback runs the parent's
 * handling first. The first vendor element is the store itself; later vendor elements inside a
 * vendors list are saved with the store's vendor id as their foreign key.
 */
package app.xml;

import android.content.Context;

import api.BaseDao;

import com.elreza.entity.GroupBuyDetail;
import com.elreza.entity.MDItem;
import com.elreza.entity.Thumimg;
import com.elreza.entity.Vendor;
import com.elreza.entity.VendorDetail;
import com.elreza.response.StoreDetailResponse;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * 商家详细信息handler
 *
 */
public class StoreDetailHandler extends MoviesHandler {
	private Vendor vendor;
	private List<Vendor> vendors;
	private List<Thumimg> thumbs;
	private List<GroupBuyDetail> groupBuys;
	private List<MDItem> mdItems;

	public StoreDetailHandler(Context context) {
		super(context);
		response = new StoreDetailResponse();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		if ("vendor".equals(localName)) {
			// 第一个vendor作为商家本身
			if (vendor == null) {
				vendor = new Vendor(attributes);
				if (response instanceof StoreDetailResponse) {
					((StoreDetailResponse) response).setVendor(vendor);
				}
			} else {
				// Vendors seen before a vendors element has opened are ignored.
				if (vendors != null) {
					Vendor v = new Vendor(attributes);
					v.setForeignKey(vendor.getVendorId());
					BaseDao.VendorDao.getInstance().saveEntity(v);
					vendors.add(v);
				}
			}
		} else if ("gbs".equals(localName)) {
			groupBuys = new ArrayList<GroupBuyDetail>();
		} else if ("gb".equals(localName)) {
			groupBuys.add(new GroupBuyDetail(attributes));

		} else if ("movies".equals(localName)) {
			for (int ii = 0; ii < attributes.getLength(); ii++) {
				attrName = attributes.getLocalName(ii);
				attrValue = attributes.getValue(attrName);
				response.parseField(attrName, attrValue);
			}
		} else if ("thumimg".equals(localName)) {
			thumbs = new ArrayList<Thumimg>();
		} else if ("img".equals(localName)) {
			thumbs.add(new Thumimg(attributes));
		} else if ("vendordetail".equals(localName)) {
			if (response instanceof StoreDetailResponse) {
				VendorDetail vd = new VendorDetail(attributes);
				((StoreDetailResponse) response).setVendorDetail(vd);
			}
		} else if ("vendors".equals(localName)) {
			vendors = new ArrayList<Vendor>();
		} else if ("mditem".equals(localName)) {
			// Items are gathered across the document and attached when mditems closes.
			if (mdItems == null) {
				mdItems = new ArrayList<MDItem>();
			}
			mdItems.add(new MDItem(attributes));
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		super.endElement(uri, localName, qName);
		if ("gbs".equals(localName)) {
			if (response instanceof StoreDetailResponse) {
				((StoreDetailResponse) response).setGroupBuys(groupBuys);
			}

		} else if ("movies".equals(localName)) {
			// movies is the list built by MoviesHandler's handling of the same elements.
			if (response instanceof StoreDetailResponse) {
				((StoreDetailResponse) response).setMovies(movies);
			}
		} else if ("thumimg".equals(localName)) {
			if (response instanceof StoreDetailResponse) {
				((StoreDetailResponse) response).setThumbs(thumbs);
			}
		} else if ("vendors".equals(localName)) {
			if (response instanceof StoreDetailResponse) {
				((StoreDetailResponse) response).setVendors(vendors);
			}
		} else if ("mditems".equals(localName)) {
			// This reads the vendor detail set earlier, so a vendordetail element is expected
			// before mditems closes.
			if (response instanceof StoreDetailResponse) {
				((StoreDetailResponse) response).getVendorDetail()
						.setMdItems(mdItems);
			}
		}
	}

}
