package app.xml;

import android.content.Context;

import com.elreza.entity.MovieOrder;
import com.elreza.response.MovieOrderDetailResponse;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Reads one movie order: <resp><order .../></resp>.
 */
public class MovieOrderDetailParser extends BaseXmlHandler {

	public MovieOrderDetailParser(Context context) {
		super(context);
		response = new MovieOrderDetailResponse();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		if ("order".equals(localName)) {
			((MovieOrderDetailResponse) response).setOrder(new MovieOrder(attributes));
		}
	}
}
