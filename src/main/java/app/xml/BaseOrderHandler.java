package app.xml;

import android.content.Context;

import com.elreza.entity.GroupBuyDetail;
import com.elreza.entity.Tcgb;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Base of the order replies. It keeps the group buy the order is for and collects the linked
 * sales of the reply (&lt;tcgbs&gt;&lt;gb .../&gt;&lt;/tcgbs&gt;) into tcgbs.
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
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		super.endElement(uri, localName, qName);
		if ("tcgbs".equals(localName)) {
			inTcgbs = false;
		}
	}
}
