package app.xml;

import android.content.Context;

import com.elreza.entity.Queue;
import com.elreza.response.UserQueueResponse;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Reads the user's queue numbers: <resp><queue .../>...</resp>.
 */
public class UserQueueParser extends BaseXmlHandler {

	private List<Queue> items;

	public UserQueueParser(Context context) {
		super(context);
		response = new UserQueueResponse();
		items = new ArrayList<Queue>();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		if ("queue".equals(localName)) {
			items.add(new Queue(attributes));
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		super.endElement(uri, localName, qName);
		if ("resp".equals(localName)) {
			((UserQueueResponse) response).setQueues(items);
		}
	}
}
