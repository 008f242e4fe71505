package app.xml;

import android.content.Context;

import com.elreza.entity.ScoreDetail;
import com.elreza.response.ScoreDetailsResponse;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Reads one page of score records: <resp p=".."><details><detail .../>...</details></resp>.
 */
public class ScoreDetailsParser extends BaseXmlHandler {

	private List<ScoreDetail> items;

	public ScoreDetailsParser(Context context) {
		super(context);
		response = new ScoreDetailsResponse();
		items = new ArrayList<ScoreDetail>();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		if ("detail".equals(localName)) {
			items.add(new ScoreDetail(attributes));
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		super.endElement(uri, localName, qName);
		if ("resp".equals(localName)) {
			((ScoreDetailsResponse) response).setDetails(items);
		}
	}
}
