/*
 * Parses group-buy lists, grouped by station, into two maps keyed by each gbs element's stid: one
 * from station to its GroupBuyDetail list, one from station to price. On the first gbs, unless the
 * caller says it is already done, it deletes stored group buys with an empty foreignkey and clears
 * all vendor and tcgb rows. It then deletes the given sttype rows once. Each gb is tagged with its
 * station id and added to that station's list. Both maps go to the response when resp closes.
 */
package app.xml;

import android.content.Context;
import android.text.TextUtils;

import api.BaseDao.GroupBuyDetailDao;
import api.BaseDao.TcgbDao;
import api.BaseDao.VendorDao;

import com.elreza.entity.GroupBuyDetail;
import com.elreza.response.PreGetGbsResponse;
import com.elreza.utils.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/***
 * 解析预券列表
 * 
 */
public class PreGetGbsParser extends BaseXmlHandler {

	/**
	 * Starts as the constructor argument; once it is true, later gbs elements skip the clean-up.
	 */
	private boolean foreignKeyCleared;
	/**
	 * Ensures the sttype delete runs at most once per parser.
	 */
	private boolean sttypeSent;
	private String sttype;
	private String price;
	/**
	 * hm为0时价格记为"00"
	 */
	private boolean noPriceFlag;
	private String stationId;

	private List<GroupBuyDetail> groupBuyList;
	private GroupBuyDetail groupBuy;
	private Map<String, List<GroupBuyDetail>> groupBuysByStation;// stid 到团购列表的映射
	private Map<String, String> pricesByStation;

	/**
	 * @param foreignKeyCleared
	 *            为false时先清除foreignkey为空的数据
	 * @param sttype
	 *            非空则清除sttype字段=sttype
	 */
	public PreGetGbsParser(Context context, boolean foreignKeyCleared, String sttype) {
		super(context);
		response = new PreGetGbsResponse();
		groupBuysByStation = new HashMap<String, List<GroupBuyDetail>>();
		pricesByStation = new HashMap<String, String>();
		this.foreignKeyCleared = foreignKeyCleared;
		this.sttype = sttype;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		if ("resp".equals(localName)) {
			AppUtils.recordPv(context, "", 73);
		} else if ("gbs".equals(localName)) {
			if (!foreignKeyCleared) {
				foreignKeyCleared = !foreignKeyCleared;
				GroupBuyDetailDao.getInstance().deleteWhere(new String[] { "foreignkey" }, new String[] { "" });
				VendorDao.getInstance().deleteAll();
				TcgbDao.getInstance().deleteAll();

			}
			// foreignKeyCleared is always true by this point, so only sttype and sttypeSent decide
			// whether the delete runs.
			if (!TextUtils.isEmpty(sttype) && !sttypeSent && foreignKeyCleared) {
				sttypeSent = !sttypeSent;
				GroupBuyDetailDao.getInstance().deleteWhere(new String[] { "sttype" }, new String[] { sttype });
			}
			// Reset for each gbs, while stationId and price keep the previous element's values if
			// a gbs lacks those attributes.
			noPriceFlag = false;
			for (int i = 0; i < attributes.getLength(); i++) {
				attrName = attributes.getLocalName(i);
				attrValue = attributes.getValue(attrName);
				if ("stid".equals(attrName)) {
					stationId = attrValue;
				}
				if ("p".equals(attrName)) {
					price = attrValue;
				}

				if ("hm".equals(attrName) && "0".equals(attrValue)) {
					noPriceFlag = true;
				}
			}
			groupBuyList = new ArrayList<GroupBuyDetail>();
			// For example, hm="0" with p="25" stores "00" for that station instead of "25".
			if (noPriceFlag) {
				price = "00";
			}
			pricesByStation.put(stationId, price);

		} else if ("gb".equals(localName)) {
			groupBuy = new GroupBuyDetail(attributes);
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		super.endElement(uri, localName, qName);
		if ("resp".equals(localName)) {
			if (response instanceof PreGetGbsResponse) {
				((PreGetGbsResponse) response).setGroupBuyMap(groupBuysByStation);
				((PreGetGbsResponse) response).setPriceMap(pricesByStation);
			}
		} else if ("gbs".equals(localName)) {
			groupBuysByStation.put(stationId, groupBuyList);
		} else if ("gb".equals(localName)) {
			groupBuy.setSaleType(stationId);
			groupBuyList.add(groupBuy);
		}
	}

}
