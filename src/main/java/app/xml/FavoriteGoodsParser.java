package app.xml;

import android.content.Context;

import com.elreza.entity.GroupBuyDetail;
import com.elreza.response.FavoriteGoodsResponse;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Reads one page of favourite deals: <resp p=".."><gbs><gb .../>...</gbs></resp>; p is the next page.
 */
public class FavoriteGoodsParser extends BaseXmlHandler {

	private List<GroupBuyDetail> items;

	public FavoriteGoodsParser(Context context) {
		super(context);
		response = new FavoriteGoodsResponse();
		items = new ArrayList<GroupBuyDetail>();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		if ("gb".equals(localName)) {
			items.add(new GroupBuyDetail(attributes));
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		super.endElement(uri, localName, qName);
		if ("resp".equals(localName)) {
			((FavoriteGoodsResponse) response).setGoods(items);
		}
	}
}
