/*
 * Parses orders with their certificates and the vendors tied to each certificate. Each entity is
 * saved through BaseDao as it is read, and the orders are collected into a CertificatesResponse.
 * Unless keepLocal is set, the first orders element wipes stored orders and vendors, so the reply
 * replaces local history. Order, certificate and district are kept in fields because SAX delivers
 * children as separate callbacks. A cert links to the last order seen and a vendor to the last
 * cert, and an order is saved only when its certs element closes.
 */
package app.xml;

import android.content.Context;
import android.text.TextUtils;

import api.BaseDao;

import com.elreza.entity.Certificate;
import com.elreza.entity.GroupBuyDetail;
import com.elreza.entity.Order;
import com.elreza.entity.Vendor;
import com.elreza.response.CertificatesResponse;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * 消费历史记录对象解析
 *
 */
public class CertificatesHandler extends BaseXmlHandler {
	private List<Order> orders;
	private Order order;
	private boolean inOrders;
	private List<Certificate> certificates;
	private Certificate certificate;
	private GroupBuyDetail groupBuy;
	/**
	 * Set on the first wipe so that later orders elements in the same parse do not delete rows
	 * already saved.
	 */
	private boolean cleared;
	/** 是否保持本地不变 */
	private boolean keepLocal;
	private List<Vendor> vendors;
	private String district;

	public CertificatesHandler(Context context, boolean keepLocal) {
		super(context);
		response = new CertificatesResponse();
		this.keepLocal = keepLocal;
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		if ("orders".equals(localName)) {
			inOrders = true;
			if (orders == null) {
				orders = new ArrayList<Order>();
			}
			for (int ii = 0; ii < attributes.getLength(); ii++) {
				attrName = attributes.getLocalName(ii);
				attrValue = attributes.getValue(attrName);
				if ("servertime".equals(attrName)) {
					if (response instanceof CertificatesResponse) {
						((CertificatesResponse) response)
								.setServerTime(attrValue);
					}
				}
			}
			// Runs only for the first orders element and only when keepLocal is false; cleared
			// becomes true before the deletes.
			if (!cleared && !keepLocal) {
				// 只有在第一次走到这个地方才会清空所有历史记录
				cleared = cleared ? false : true;
				BaseDao.OrderDao.getInstance().deleteAll();
				BaseDao.VendorDao.getInstance().deleteAll();
			}
		} else if ("order".equals(localName)) {
			// An order element outside orders is ignored, so the previous order stays current.
			if (inOrders) {
				this.order = new Order(attributes);
				groupBuy = order.getGroupBuyDetail();
			}
		} else if ("certs".equals(localName)) {
			certificates = new ArrayList<Certificate>();
		} else if ("cert".equals(localName)) {
			certificate = new Certificate(attributes);
			// A cert seen before any order gets a fresh empty Order, so the order id lookup has an
			// object to read from.
			if (order == null) {
				order = new Order();
			}
			certificate.setOrderId(order.getOrderId());
			BaseDao.CertificateDao.getInstance().saveEntity(certificate);
			certificates.add(certificate);
		} else if ("gbvendor".equals(localName)) {
			vendors = new ArrayList<Vendor>();
		} else if ("vendors".equals(localName)) {
			for (int ii = 0; ii < attributes.getLength(); ii++) {
				attrName = attributes.getLocalName(ii);
				attrValue = attributes.getValue(attrName);
				if ("district".equals(attrName)) {
					// The district is kept for every later vendor until another vendors element
					// sets it again.
					district = attrValue;
				}
			}
		} else if ("vendor".equals(localName)) {
			Vendor v = new Vendor(attributes);
			v.setDistrict(district);
			// Each vendor is keyed to the most recently read certificate.
			v.setForeignKey(certificate.getCertId());
			BaseDao.VendorDao.getInstance().saveEntity(v);
			vendors.add(v);
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		super.endElement(uri, localName, qName);
		if ("resp".equals(localName)) {
			String sessionId = ((CertificatesResponse) response).getSessionId();
			// The session id only joins the pending edits here; it is written when the base
			// endDocument commits.
			if (!TextUtils.isEmpty(sessionId)) {
				editor.putString("sessionid", sessionId);
			}
			if (response instanceof CertificatesResponse) {
				((CertificatesResponse) response).setOrders(orders);
			}
		} else if ("orders".equals(localName)) {
			inOrders = false;
		} else if ("certs".equals(localName)) {
			// The group buy is saved with the order id as its foreign key before the order itself
			// is saved with its full certificate list.
			order.setCertificates(certificates);
			if (groupBuy != null) {
				groupBuy.setForeignKey(order.getOrderId());
				BaseDao.GroupBuyDetailDao.getInstance().saveEntity(groupBuy);
			}
			BaseDao.OrderDao.getInstance().saveEntity(order);

			// The list is created here too in case certs closes without an enclosing orders
			// element.
			if (orders == null) {
				orders = new ArrayList<Order>();
			}
			orders.add(order);
		} else if ("gbvendor".equals(localName)) {
			groupBuy.setVendors(vendors);
		}
	}

}
