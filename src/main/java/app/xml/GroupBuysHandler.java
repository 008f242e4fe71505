/*
 * Parses the detail of one group buy into a single GroupBuyDetail: price table, reminders, slogan,
 * thumbnails, linked tcgb entries and vendors. It also stores the group buy and its vendors
 * through BaseDao. Flags such as inTd, inReminders and inSlogon record which element is open, so
 * characters appends text to the right buffer. endElement then adds marker strings and hands the
 * buffers to groupBuy. Listed vendors are compared by distance from the constructor's coordinates
 * to find the closest. When resp closes with ret "0", the nearest vendor is settled and saved, and
 * the group buy becomes the sole item of the response list.
 */
package app.xml;

import android.content.Context;
import android.location.Location;
import android.text.TextUtils;

import api.BaseDao;

import com.elreza.entity.GroupBuyDetail;
import com.elreza.entity.Tcgb;
import com.elreza.entity.Thumimg;
import com.elreza.entity.Vendor;
import com.elreza.response.GroupBuysResponse;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * 团购数据解析
 * 
 */
public class GroupBuysHandler extends BaseXmlHandler {
	/** 团购对象 */
	protected GroupBuyDetail groupBuy;
	/** 团购列表 */
	private List<GroupBuyDetail> groupBuys;

	/** table里td标签内内容 */
	private boolean inTd;
	/** table里tf标签内内容 */
	private boolean inTf;
	/** table里tl标签内内容 */
	private boolean inTl;
	/** 缩略图列表 */
	private List<Thumimg> thumbs;
	/** 缩略图信息 */
	private boolean inThumbs;
	/** 可使用的VENDOR */
	private List<Vendor> groupVendors;
	/** center的latitude */
	private double latitude;
	/** center的longitude */
	private double longitude;

	private String district;
	/**
	 * nearestVendor comes from a nearestvendor element or falls back to the first listed vendor;
	 * closestVendor is the listed vendor nearest the given coordinates; vendor is the one
	 * currently open.
	 */
	private Vendor nearestVendor, closestVendor, vendor;
	/**
	 * Buffers that flatten nested markup into single strings, using markers such as "<->",
	 * "<item>" and the table tags appended in endElement.
	 */
	private StringBuffer priceTable, reminders, slogon;
	private boolean inReminders, inParagraph;
	private boolean inSlogon;
	private String saleType;
	/**
	 * Both come from the gbDetail passed in; when either is non-empty, tcgb entries are stored and
	 * the group buy is flagged with setHasOther.
	 */
	private String foreignKey;
	/**
	 * Both flags make their delete run at most once per handler, before the first save of that
	 * kind.
	 */
	private boolean vendorsCleared;
	private boolean tcgbsCleared;
	protected List<Tcgb> tcgbs;
	private boolean inTcgbs;

	public GroupBuysHandler(Context context, GroupBuyDetail gbDetail,
			double latitude, double longitude) {
		super(context);
		response = new GroupBuysResponse();
		if (gbDetail != null) {
			saleType = gbDetail.getSaleType();
			foreignKey = gbDetail.getForeignKey();
		}
		this.latitude = latitude;
		this.longitude = longitude;
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		if ("gb".equals(localName)) {
			// A gb inside tcgbs is a related entry, not the main group buy; it gets the current
			// group id as curid.
			if (inTcgbs) {
				Tcgb tcgb = new Tcgb(attributes);
				tcgb.setCurId(groupBuy.getGroupId());
				if (!TextUtils.isEmpty(saleType) || !TextUtils.isEmpty(foreignKey)) {
					// Old tcgb rows for this curid are removed once, just before the first new one
					// is saved.
					if (!tcgbsCleared) {
						tcgbsCleared = true;
						BaseDao.TcgbDao.getInstance().deleteWhere(
								new String[] { "curid" },
								new String[] { groupBuy.getGroupId() });
					}
					BaseDao.TcgbDao.getInstance().saveEntity(tcgb);
				}
				tcgbs.add(tcgb);
			} else if (groupBuy == null) {
				groupBuy = new GroupBuyDetail(attributes);
				if (!TextUtils.isEmpty(saleType) || !TextUtils.isEmpty(foreignKey)) {
					groupBuy.setHasOther(true);
				}
			}

			// 删除关联的vendor
			if (!vendorsCleared) {
				vendorsCleared = true;
				BaseDao.VendorDao.getInstance().deleteWhere(
						new String[] { "fk" },
						new String[] { groupBuy.getGroupId() });
			}

		} else if ("tcgbs".equals(localName)) {
			inTcgbs = true;
			tcgbs = new ArrayList<Tcgb>();
		} else if ("nearestvendor".equals(localName)) {
			nearestVendor = new Vendor(attributes);
		} else if ("gbvendor".equals(localName)) {
			groupVendors = new ArrayList<Vendor>();
		} else if ("vendors".equals(localName)) {
			for (int ii = 0; ii < attributes.getLength(); ii++) {
				attrName = attributes.getLocalName(ii);
				attrValue = attributes.getValue(attrName);
				if ("district".equals(attrName)) {
					district = attrValue;
				}
			}
		} else if ("vendor".equals(localName)) {
			vendor = new Vendor(attributes);
		} else if ("pricetable".equals(localName)) {
			priceTable = new StringBuffer();
			for (int ii = 0; ii < attributes.getLength(); ii++) {
				attrName = attributes.getLocalName(ii);
				attrValue = attributes.getValue(attrName);
				if ("desc".equals(attrName)) {
					groupBuy.setPriceTableDesc(attrValue);
				}
			}
		} else if ("td".equals(localName)) {
			inTd = true;
		} else if ("tl".equals(localName)) {
			inTl = true;
		} else if ("tf".equals(localName)) {
			inTf = true;
		} else if ("thumimg".equals(localName)) {
			thumbs = new ArrayList<Thumimg>();
			inThumbs = true;
		} else if ("img".equals(localName)) {
			if (inThumbs) {
				thumbs.add(new Thumimg(attributes));
			}
		} else if ("reminders".equals(localName)) {
			reminders = new StringBuffer();
			inReminders = true;
		} else if ("p".equals(localName)) {
			inParagraph = true;
			if (inReminders) {
				// When an attribute is missing, the literal default is written instead: <p
				// color="red">Hi</p> yields "red<->href<->Hi<item>".
				String color = "color", href = "href";
				for (int ii = 0; ii < attributes.getLength(); ii++) {
					attrName = attributes.getLocalName(ii);
					attrValue = attributes.getValue(attrName);
					if ("color".equals(attrName)) {
						color = attrValue;
					}
					if ("href".equals(attrName)) {
						href = attrValue;
					}
				}
				reminders.append(color).append("<->").append(href)
						.append("<->");
			}
			if (inSlogon) {
				String href = "href";
				for (int ii = 0; ii < attributes.getLength(); ii++) {
					attrName = attributes.getLocalName(ii);
					attrValue = attributes.getValue(attrName);
					if ("href".equals(attrName)) {
						href = attrValue;
					}
				}
				// Each slogan paragraph becomes href<->text<item>.
				slogon.append(href).append("<->");
			}
		} else if ("slogon".equals(localName)) {
			inSlogon = true;
			slogon = new StringBuffer();
		}
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		super.characters(ch, start, length);
		String str = new String(ch, start, length);
		// Table cells are checked first; text outside every tracked element is dropped.
		if (inTd) {
			priceTable.append(str);
		} else if (inTf) {
			priceTable.append(str);
		} else if (inTl) {
			priceTable.append(str);
		} else if (inParagraph && inReminders) {
			reminders.append(str);
		} else if (inSlogon && inParagraph) {
			slogon.append(str);
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		super.endElement(uri, localName, qName);
		// Final assembly runs only when ret is "0"; any other code leaves the response's group buy
		// list unset.
		if ("resp".equals(localName) && "0".equals(response.getRet())) {
			groupBuys = new ArrayList<GroupBuyDetail>();
			if (!TextUtils.isEmpty(saleType) || !TextUtils.isEmpty(foreignKey)) {
				groupBuy.setHasOther(true);
				groupBuy.setSaleType(saleType);
			}
			if (response instanceof GroupBuysResponse) {
				BaseDao.GroupBuyDetailDao.getInstance().postSave(groupBuy);
			}

			// With no nearestvendor element, the first listed vendor stands in as nearest.
			if (nearestVendor == null && groupVendors != null
					&& groupVendors.size() > 0) {
				nearestVendor = groupVendors.get(0);
			}
			// The nearest vendor is marked when it is also the closest by distance, or when
			// exactly one vendor was listed.
			if ((closestVendor != null && closestVendor.getVendorId().equals(
					nearestVendor.getVendorId()))
					|| (groupVendors != null && groupVendors.size() == 1)) {
				nearestVendor.setNearest(true);
			}
			groupBuy.setVendor(nearestVendor);
			BaseDao.VendorDao.getInstance().saveEntity(nearestVendor);

			groupBuys.add(groupBuy);

			if (response instanceof GroupBuysResponse) {
				((GroupBuysResponse) response).setGroupBuys(groupBuys);
			}
		} else if ("tcgbs".equals(localName)) {
			inTcgbs = false;
			groupBuy.setTcgbs(tcgbs);
		} else if ("gbvendor".equals(localName)) {
			// The vendor list is attached only when more than one vendor exists; a single vendor
			// reaches the group buy only through setVendor.
			if (nearestVendor != null && groupVendors != null
					&& groupVendors.size() > 1) {
				groupBuy.setVendors(groupVendors);
			}
		} else if ("td".equals(localName)) {
			// Markers follow each cell and row: <tr><td>A</td><td>B</td></tr> builds
			// "A<td>B<td><tr>".
			inTd = false;
			priceTable.append("<td>");
		} else if ("tl".equals(localName)) {
			inTl = false;
			priceTable.append("<tl>");
		} else if ("tf".equals(localName)) {
			inTf = false;
			priceTable.append("<tf>");
		} else if ("tr".equals(localName)) {
			priceTable.append("<tr>");
		} else if ("pricetable".equals(localName)) {
			groupBuy.setPriceTableText(priceTable.toString());
		} else if ("thumimg".equals(localName)) {
			inThumbs = false;
			groupBuy.setThumbImgs(thumbs);
		} else if ("reminders".equals(localName)) {
			inReminders = false;
			groupBuy.setReminderText(reminders.toString());
		} else if ("p".equals(localName)) {
			inParagraph = false;
			if (inReminders) {
				reminders.append("<item>");
			}
			if (inSlogon) {
				slogon.append("<item>");
			}
		} else if ("slogon".equals(localName)) {
			inSlogon = false;
			groupBuy.setSlogon(slogon.toString());
		} else if ("nearestvendor".equals(localName)) {
			// The nearest vendor is keyed to this group so the save at resp links it.
			nearestVendor.setNearest(true);
			nearestVendor.setForeignKey(groupBuy.getGroupId());
		} else if ("vendor".equals(localName)) {
			// Vendor elements before any gbvendor element are neither saved nor measured.
			if (groupVendors != null) {
				vendor.setDistrict(district);
				vendor.setForeignKey(groupBuy.getGroupId());
				BaseDao.VendorDao.getInstance().saveEntity(vendor);
				groupVendors.add(vendor);

				float[] results;
				// The first vendor becomes the closest by default; it is then measured against
				// itself, so it stays.
				if (closestVendor == null) {
					closestVendor = vendor;
				}

				results = new float[1];
				// distanceBetween writes the distance in metres into results[0]; latitude and
				// longitude are parsed from the vendor's strings.
				Location.distanceBetween(latitude, longitude,
						Double.parseDouble(vendor.getLatitude()),
						Double.parseDouble(vendor.getLongitude()),
						results);
				
				float[] _results = new float[1];
				Location.distanceBetween(latitude, longitude,
						Double.parseDouble(closestVendor.getLatitude()),
						Double.parseDouble(closestVendor.getLongitude()),
						_results);
				// Only a strictly shorter distance replaces the closest; on a tie the earlier
				// vendor stays.
				if (_results[0] > results[0]) {
					closestVendor = vendor;
				}
			}
		}
	}

}
