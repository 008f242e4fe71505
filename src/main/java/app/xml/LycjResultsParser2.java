/*
 * Wraps the attributes of the resp element in a single LycjResult and gives a one-element list to
 * the LycjResultsResponse as soon as resp opens.
 */
package app.xml;

import android.content.Context;

import com.elreza.entity.LycjResult;
import com.elreza.response.LycjResultsResponse;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * resp节点解析为只含一个结果的列表
 */
public class LycjResultsParser2 extends BaseXmlHandler {

	private List<LycjResult> resultList;
	private LycjResult lycjResult;

	public LycjResultsParser2(Context context) {
		super(context);
		response = new LycjResultsResponse();
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		// The list is set when resp starts, not when it ends, so no later element adds to it; each
		// resp element replaces the previous list.
		if ("resp".equals(localName)) {
			resultList = new ArrayList<LycjResult>();
			lycjResult = new LycjResult(attributes);
			resultList.add(lycjResult);
			if (response instanceof LycjResultsResponse) {
				((LycjResultsResponse) response).setResults(resultList);
			}
		}
	}
}
