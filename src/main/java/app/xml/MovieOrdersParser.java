package app.xml;

import android.content.Context;

import com.elreza.entity.MovieOrder;
import com.elreza.response.MovieOrdersResponse;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Reads one page of movie orders: <resp p=".."><orders><order .../>...</orders></resp>.
 */
public class MovieOrdersParser extends BaseXmlHandler {

	private List<MovieOrder> items;

	public MovieOrdersParser(Context context) {
		super(context);
		response = new MovieOrdersResponse();
		items = new ArrayList<MovieOrder>();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		if ("order".equals(localName)) {
			items.add(new MovieOrder(attributes));
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		super.endElement(uri, localName, qName);
		if ("resp".equals(localName)) {
			((MovieOrdersResponse) response).setOrders(items);
		}
	}
}
