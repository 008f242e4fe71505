package app.xml;

import android.content.Context;

import com.elreza.entity.SearchLike;
import com.elreza.response.SearchLikeResponse;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Reads search suggestions: <resp><item kw=".." count=".."/>...</resp>.
 */
public class SearchLikeParser extends BaseXmlHandler {

	private List<SearchLike> items;

	public SearchLikeParser(Context context) {
		super(context);
		response = new SearchLikeResponse();
		items = new ArrayList<SearchLike>();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		if ("item".equals(localName)) {
			items.add(new SearchLike(attributes));
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		super.endElement(uri, localName, qName);
		if ("resp".equals(localName)) {
			((SearchLikeResponse) response).setLikes(items);
		}
	}
}
