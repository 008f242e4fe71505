package com.elreza.response;

import com.elreza.entity.Advertisement;

import java.util.List;

/**
 * 广告: an ad list reply. The root carries the ad and message stamps the app stores to ask for
 * changes only; the <ad> children are the ads.
 */
public class AdvertisementResponse extends BaseResponse {

	private String adStamp;
	private String msgStamp;
	protected List<Advertisement> advertisements;

	public AdvertisementResponse() {
		super();
	}

	@Override
	public void parseField(String field, String value) {
		super.parseField(field, value);
		if ("adstamp".equals(field)) {
			adStamp = value;
		} else if ("msgstamp".equals(field)) {
			msgStamp = value;
		}
	}

	public String getAdStamp() {
		return adStamp == null ? "" : adStamp.trim();
	}

	public String getMsgStamp() {
		return msgStamp == null ? "" : msgStamp.trim();
	}

	public List<Advertisement> getAdvertisements() {
		return advertisements;
	}

	public void setAds(List<Advertisement> advertisements) {
		this.advertisements = advertisements;
	}
}
