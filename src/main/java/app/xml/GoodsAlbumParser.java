package app.xml;

import android.content.Context;

import com.elreza.entity.Thumimg;
import com.elreza.response.GoodsAlbumResponse;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Reads a goods or shop album: <resp><img .../>...</resp>, each img one photo.
 */
public class GoodsAlbumParser extends BaseXmlHandler {

	private List<Thumimg> items;

	public GoodsAlbumParser(Context context) {
		super(context);
		response = new GoodsAlbumResponse();
		items = new ArrayList<Thumimg>();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		if ("img".equals(localName)) {
			items.add(new Thumimg(attributes));
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		super.endElement(uri, localName, qName);
		if ("resp".equals(localName)) {
			((GoodsAlbumResponse) response).setPhotos(items);
		}
	}
}
