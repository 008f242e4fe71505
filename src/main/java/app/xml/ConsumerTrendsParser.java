/*
 * Collects cttrend elements into a list of CtTrend objects, which is created when cttrends opens.
 * The attributes of cttrends go to response.parseField. When resp closes, the list is set on the
 * ConsumerTrendsResponse and its timestamp is put into editor under trendstamp.
 */
package app.xml;

import android.content.Context;

import com.elreza.entity.CtTrend;
import com.elreza.response.ConsumerTrendsResponse;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class ConsumerTrendsParser extends BaseXmlHandler {

	private List<CtTrend> consumerTrends;

	public ConsumerTrendsParser(Context context) {
		super(context);
		response = new ConsumerTrendsResponse();
	}

	@Override
	public void startElement(String uri, String localName, String name,
			Attributes attributes) throws SAXException {

		super.startElement(uri, localName, name, attributes);

		if ("cttrends".equals(localName)) {
			// A cttrend must follow an opened cttrends. A second cttrends replaces the list and
			// drops the earlier entries.
			consumerTrends = new ArrayList<CtTrend>();
			for (int i = 0; i < attributes.getLength(); i++) {
				attrName = attributes.getLocalName(i);
				attrValue = attributes.getValue(attrName);
				response.parseField(attrName, attrValue);
			}
		} else if ("cttrend".equals(localName)) {
			consumerTrends.add(new CtTrend(attributes));
		}
	}

	@Override
	public void endElement(String uri, String localName, String name) throws SAXException {

		super.endElement(uri, localName, name);

		if ("resp".equals(localName)) {
			if (response instanceof ConsumerTrendsResponse) {
				((ConsumerTrendsResponse) response).setTrends(consumerTrends);
			}
			// The timestamp is written whatever ret is, unlike the ret-checked writes in other
			// parsers here.
			editor.putString("trendstamp", ((ConsumerTrendsResponse) response).getTimestamp());
		}
	}
}
