package app.xml;

import android.content.Context;

import com.elreza.entity.FineGroupBuyDetail;
import com.elreza.entity.GroupBuyDetail;
import com.elreza.response.GroupBuysResponse;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Splits gb elements into the main list or the recommended list, then hands both to the response
 * when resp ends.
 */
public class GroupBuyListHandler extends BaseXmlHandler {
	protected List<GroupBuyDetail> groupBuys;
	protected GroupBuyDetail currentGroupBuy;
	private boolean inRecommend;
	protected List<GroupBuyDetail> recommendedGroupBuys;

	public GroupBuyListHandler(Context context) {
		super(context);
		this.response = new GroupBuysResponse();
	}

	@Override
	public void startElement(String uri, String localName, String name,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, name, attributes);
		if ("gbs".equals(localName)) {
			groupBuys = new ArrayList<GroupBuyDetail>();
		} else if ("gb".equals(localName)) {
			currentGroupBuy = new FineGroupBuyDetail(attributes);
		} else if ("recommendgoods".equals(localName)) {
			recommendedGroupBuys = new ArrayList<GroupBuyDetail>();
			inRecommend = true;
		}
	}

	@Override
	public void endElement(String uri, String localName, String name)
			throws SAXException {
		super.endElement(uri, localName, name);
		if ("gb".equals(localName)) {
			// inRecommend is never cleared, so every gb after recommendgoods opens lands in the
			// recommended list. recommendgoods must therefore follow the main list.
			if (inRecommend) {
				recommendedGroupBuys.add(currentGroupBuy);
			} else {
				groupBuys.add(currentGroupBuy);
			}
		} else if ("resp".equals(localName)) {
			// A list stays null when its wrapper element is absent.
			if (response instanceof GroupBuysResponse) {
				((GroupBuysResponse) response).setGroupBuys(groupBuys);
				((GroupBuysResponse) response).setRecommends(recommendedGroupBuys);
			}
		}
	}

}
