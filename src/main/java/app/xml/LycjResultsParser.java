/*
 * Collects LycjResult objects from lycjresult elements inside lycjresults. An item inside a result
 * sets that result's LuckyPerson. The finished list is set on the LycjResultsResponse when
 * lycjresults closes.
 */
package app.xml;

import android.content.Context;

import com.elreza.entity.LuckyPerson;
import com.elreza.entity.LycjResult;
import com.elreza.response.LycjResultsResponse;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class LycjResultsParser extends BaseXmlHandler {

	private boolean inResult;
	private LycjResult currentResult;
	private List<LycjResult> results;

	public LycjResultsParser(Context context) {
		super(context);
		response = new LycjResultsResponse();
	}

	@Override
	public void startElement(String uri, String localName, String name, Attributes attributes)
			throws SAXException {
		super.startElement(uri, localName, name, attributes);

		if ("lycjresults".equals(localName)) {
			results = new ArrayList<LycjResult>();
		} else if ("lycjresult".equals(localName)) {
			inResult = true;
			currentResult = new LycjResult(attributes);
		} else if ("item".equals(localName)) {
			// An item is read only inside a result. Each such item calls setLuckyPerson on the
			// same current result.
			if (inResult) {
				currentResult.setLuckyPerson(new LuckyPerson(attributes));
			}
		}
	}

	@Override
	public void endElement(String uri, String localName, String name) throws SAXException {
		super.endElement(uri, localName, name);

		if ("lycjresult".equals(localName)) {
			inResult = false;
			// The result is added at its end tag, after all its items were applied.
			results.add(currentResult);
		} else if ("lycjresults".equals(localName)) {
			// The list is set at lycjresults, not at resp, so a reply without that element leaves
			// the response without results.
			if (response instanceof LycjResultsResponse) {
				((LycjResultsResponse) response).setResults(results);
			}
		}
	}
}
