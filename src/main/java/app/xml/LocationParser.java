/*
 * Reads a location reply. The loc element becomes a Locainfo on the LocainfoResponse. When resp
 * closes with ret "0", a city name is put into editor under loccityname.
 */
package app.xml;

import android.content.Context;
import android.text.TextUtils;

import com.elreza.entity.Locainfo;
import com.elreza.response.LocainfoResponse;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class LocationParser extends BaseXmlHandler {

	public LocationParser(Context context) {
		super(context);
		response = new LocainfoResponse();
	}

	@Override
	public void startElement(String uri, String localName, String name,
			Attributes attributes) throws SAXException {

		super.startElement(uri, localName, name, attributes);

		// If loc appears more than once, the last one is kept.
		if ("loc".equals(localName)) {
			if (response instanceof LocainfoResponse) {
				((LocainfoResponse) response)
						.setLocainfo(new Locainfo(attributes));
			}
		}
	}

	@Override
	public void endElement(String uri, String localName, String name)
			throws SAXException {

		super.endElement(uri, localName, name);
		
		// The response's own city wins, and the Locainfo city is the fallback. Nothing is written
		// when both are empty, so an earlier loccityname stays.
		if ("resp".equals(localName) && "0".equals(response.getRet())) {
			String city = ((LocainfoResponse) response).getCity();
			if(TextUtils.isEmpty(city)) {
				if(((LocainfoResponse) response).getLocainfo() != null) {
					city = ((LocainfoResponse) response).getLocainfo().getCity();
				}
			}
			if(!TextUtils.isEmpty(city)) {
				editor.putString("loccityname", city);
			}
		}
	}
}
