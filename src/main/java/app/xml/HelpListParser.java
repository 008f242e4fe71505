package app.xml;

import android.content.Context;

import com.elreza.entity.Help;
import com.elreza.response.HelpPageListResponse;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Help list reply: one help element (id, title, url) per page; the list goes to the response when
 * resp closes.
 */
public class HelpListParser extends BaseXmlHandler {

	private final List<Help> helps = new ArrayList<Help>();

	public HelpListParser(Context context) {
		super(context);
		response = new HelpPageListResponse();
	}

	@Override
	public void startElement(String uri, String localName, String name,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, name, attributes);
		if ("help".equals(localName)) {
			helps.add(new Help(attributes));
		}
	}

	@Override
	public void endElement(String uri, String localName, String name) throws SAXException {
		super.endElement(uri, localName, name);
		if ("resp".equals(localName)) {
			((HelpPageListResponse) response).setHelpList(helps);
		}
	}
}
