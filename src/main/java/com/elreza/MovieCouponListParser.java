package com.elreza;

import android.content.Context;

import app.xml.BaseXmlHandler;

import com.elreza.entity.Moviecode;
import com.elreza.response.MoviecodeListResponse;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * 我的电影券码列表: &lt;resp p sc&gt;&lt;moviecode .../&gt;...&lt;/resp&gt;
 */
public class MovieCouponListParser extends BaseXmlHandler {
	private final List<Moviecode> moviecodes = new ArrayList<Moviecode>();

	public MovieCouponListParser(Context context) {
		super(context);
		response = new MoviecodeListResponse();
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes)
			throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		if ("moviecode".equals(localName))
			moviecodes.add(new Moviecode(attributes));
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		super.endElement(uri, localName, qName);
		if ("resp".equals(localName))
			((MoviecodeListResponse) response).setMoviecodes(moviecodes);
	}
}
