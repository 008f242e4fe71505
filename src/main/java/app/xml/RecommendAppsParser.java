package app.xml;

import android.content.Context;

import com.elreza.entity.App;
import com.elreza.response.AppResponse;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Collects the app elements of a recommended-apps page into a list and passes it to the response
 * when resp closes; the page, has-more and total attributes of resp reach AppResponse.parseField.
 */
public class RecommendAppsParser extends BaseXmlHandler {

	private List<App> apps;

	public RecommendAppsParser(Context context) {
		super(context);
		response = new AppResponse();
	}

	@Override
	public void startElement(String uri, String localName, String name,
			Attributes attributes) throws SAXException {

		super.startElement(uri, localName, name, attributes);

		if ("resp".equals(localName)) {
			apps = new ArrayList<App>();
		} else if ("app".equals(localName)) {
			apps.add(new App(attributes));
		}
	}

	@Override
	public void endElement(String uri, String localName, String name) throws SAXException {

		super.endElement(uri, localName, name);

		if ("resp".equals(localName)) {
			((AppResponse) response).setApps(apps);
		}
	}
}
