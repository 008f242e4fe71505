/*
 * Builds a list of CashBackInfo objects, each with its ManFan entries, from a cash-back reply.
 * Which element opens an entry depends on the response's command. info always opens one, and
 * cashback opens one for getcashbacklist and getcashbackdetail. For getcashback, cashback only
 * fills the response's attributes. startElement and endElement share cashBackInfo and manFans as
 * the entry being built. The finished list is attached to the response when resp closes.
 */
package app.xml;

import android.content.Context;

import com.elreza.entity.CashBackInfo;
import com.elreza.entity.ManFan;
import com.elreza.response.CashBackInfosResponse;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * 返现活动列表
 */
public class CashBackInfosParser extends BaseXmlHandler {

	/**
	 * Created once in the constructor, so entries from every matching element build up across the
	 * whole document.
	 */
	private List<CashBackInfo> cashBackInfos;
	private CashBackInfo cashBackInfo;
	private List<ManFan> manFans;

	public CashBackInfosParser(Context context) {
		super(context);
		cashBackInfos = new ArrayList<CashBackInfo>();
		response = new CashBackInfosResponse();
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		if ("info".equals(localName)
				|| ("getcashbacklist".equals(response.getCmd()) && "cashback".equals(localName))
				|| ("getcashbackdetail".equals(response.getCmd()) && "cashback".equals(localName))) {
			cashBackInfo = new CashBackInfo(attributes);
			manFans = new ArrayList<ManFan>();
		} else if ("cashbacklist".equals(localName)
				|| ("getcashback".equals(response.getCmd()) && "cashback".equals(localName))) {
			response.parseAttributes(attributes);
		} else if ("manfan".equals(localName)) {
			// Relies on an entry-opening element having created manFans first.
			manFans.add(new ManFan(attributes));
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		super.endElement(uri, localName, qName);
		if ("resp".equals(localName)) {
			if (response instanceof CashBackInfosResponse) {
				((CashBackInfosResponse) response).setCashBackInfos(cashBackInfos);
			}
		}

		// 一条返现信息结束
		if ("info".equals(localName)
				|| ("getcashbacklist".equals(response.getCmd()) && "cashback".equals(localName))
				|| ("getcashbackdetail".equals(response.getCmd()) && "cashback".equals(localName))) {
			cashBackInfo.setManFanList(manFans);
			cashBackInfos.add(cashBackInfo);
		}
	}
}
