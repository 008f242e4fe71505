/*
 * Parses an ads reply into an AdvertisementResponse and replaces the stored ads through
 * AdvertisementDao. startElement builds one Advertisement per ad inside ads. endElement hands the
 * list to the response and saves it. When resp closes, it writes the message and ad stamps to the
 * shared editor.
 */
package app.xml;

import android.content.Context;

import com.elreza.entity.Advertisement;
import com.elreza.response.AdvertisementResponse;

import api.BaseDao.AdvertisementDao;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/***
 * 广告解析器
 * 
 */
public class AdvertisementParser extends BaseXmlHandler {
	
	private List<Advertisement> ads;
	/**
	 * Makes deleteAll run once per parser, and only when at least one ad arrives, so an empty ads
	 * element keeps the stored ads.
	 */
	private boolean adsStarted;

	public AdvertisementParser(Context context) {
		super(context);
		response = new AdvertisementResponse();
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		if ("ads".equals(localName)) {
			ads = new ArrayList<Advertisement>();
		} else if ("ad".equals(localName)) {
			// An ad element outside an ads element is ignored.
			if (ads != null) {
				if (!adsStarted) {
					adsStarted = true;
					AdvertisementDao.getInstance().deleteAll();
				}
				Advertisement ad = new Advertisement(attributes);
				ads.add(ad);
			}
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		super.endElement(uri, localName, qName);
		if ("resp".equals(localName)) {
			editor.putString("hasnew_msgstamp", ((AdvertisementResponse) response).getMsgStamp());
			editor.putString("adstamp", ((AdvertisementResponse) response).getAdStamp());
		} else if ("ads".equals(localName)) {
			if (response instanceof AdvertisementResponse) {
				((AdvertisementResponse) response).setAds(ads);
			}
			if (ads != null) {
				int size = ads.size();
				// 倒序保存
				for (int i = size; i > 0; i--) {
					AdvertisementDao.getInstance().saveEntity(ads.get(i - 1));
				}
			}
		}
	}
}
