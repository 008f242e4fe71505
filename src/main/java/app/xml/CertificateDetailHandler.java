/*
 * Parses a SAX order-detail response and saves it through the BaseDao singletons as it is read.
 * "order" start creates the Order and takes its group-buy detail, and each "cert" is saved as soon
 * as it appears. "certs" end attaches the certificate list, and "order" end sets the response,
 * saves the order and saves the group-buy detail keyed by the order id.
 */
package app.xml;

import android.content.Context;

import api.BaseDao;

import com.elreza.entity.Certificate;
import com.elreza.entity.Order;
import com.elreza.response.CertificateDetailResponse;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CertificateDetailHandler extends BaseOrderHandler {
	private Order order;
	private List<Certificate> certs;

	public CertificateDetailHandler(Context context) {
		super(context, null, 0.0, 0.0);
		response = new CertificateDetailResponse();
	}

	@Override
	public void startElement(String uri, String localName, String name,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, name, attributes);
		if ("order".equals(localName)) {
			order = new Order(attributes);
			// Assigns the inherited groupBuyDetail field, which "order" end saves later.
			groupBuyDetail = order.getGroupBuyDetail();

		} else if ("certs".equals(localName)) {
			certs = new ArrayList<>();
		} else if ("cert".equals(localName)) {
			// "order" must start before any "cert", because each certificate takes its order id
			// from it. Each one is saved immediately, before the order itself is saved.
			Certificate cert = new Certificate(attributes);
			cert.setOrderId(order.getOrderId());
			BaseDao.CertificateDao.getInstance().saveEntity(cert);
			certs.add(cert);
		}
	}

	@Override
	public void endElement(String uri, String localName, String name)
			throws SAXException {
		super.endElement(uri, localName, name);
		if ("certs".equals(localName)) {
			// Certificates are attached to the order on "certs" end, before "order" end saves it.
			order.setCertificates(certs);
		} else if ("order".equals(localName)) {
			if(response instanceof CertificateDetailResponse){
				((CertificateDetailResponse)response).setOrder(order);
			}
			// The order is saved before the group-buy detail, which takes the order id as its
			// foreign key.
			BaseDao.OrderDao.getInstance().saveEntity(order);
			groupBuyDetail.setForeignKey(order.getOrderId());
			BaseDao.GroupBuyDetailDao.getInstance().saveEntity(groupBuyDetail);
		}
	}
}
