package app.xml;

import android.content.Context;

import com.elreza.entity.Lycj;
import com.elreza.response.UserLycjResponse;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Reads the user's lottery entries: <resp p=".." tc=".."><lycj .../>...</resp>.
 */
public class UserLycjParser extends BaseXmlHandler {

	private List<Lycj> items;

	public UserLycjParser(Context context) {
		super(context);
		response = new UserLycjResponse();
		items = new ArrayList<Lycj>();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		if ("lycj".equals(localName)) {
			items.add(new Lycj(attributes));
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		super.endElement(uri, localName, qName);
		if ("resp".equals(localName)) {
			((UserLycjResponse) response).setLycjs(items);
		}
	}
}
