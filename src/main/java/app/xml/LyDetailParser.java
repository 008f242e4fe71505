/*
 * Turns the ad element into a Lycj and a GroupBuyDetail built from the same attributes. It links
 * the two, saves the detail through GroupBuyDetailDao and sets the Lycj on the LyDetailResponse.
 */
package app.xml;

import android.content.Context;

import com.elreza.entity.GroupBuyDetail;
import com.elreza.entity.Lycj;
import com.elreza.response.LyDetailResponse;

import api.BaseDao.GroupBuyDetailDao;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class LyDetailParser extends BaseXmlHandler {

	private String adId;

	public LyDetailParser(Context context, String adId) {
		super(context);
		response = new LyDetailResponse();
		this.adId = adId;
	}

	@Override
	public void startElement(String uri, String localName, String name, Attributes attributes)
			throws SAXException {
		super.startElement(uri, localName, name, attributes);

		if ("ad".equals(localName)) {
			Lycj lycj = new Lycj(attributes);
			GroupBuyDetail groupBuyDetail = new GroupBuyDetail(attributes);
			// The close time comes from the Lycj expired time and the foreign key is the
			// constructor's adId. Both are set before saveEntity so the saved detail carries them.
			groupBuyDetail.setCloseTime(lycj.getExpiredTime());
			groupBuyDetail.setForeignKey(adId);
			GroupBuyDetailDao.getInstance().saveEntity(groupBuyDetail);
			lycj.setGroupBuyDetail(groupBuyDetail);
			if (response instanceof LyDetailResponse) {
				((LyDetailResponse) response).setLycj(lycj);
			}
		}
	}
}
