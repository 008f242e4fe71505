/*
 * Advertisement response whose getter hands back the inherited advertisements list field itself.
 */
package com.elreza.response;

import com.elreza.entity.Advertisement;

import java.util.List;

/**
 * 频道广告Response
 * 
 */
public class ChannelAdsResponse extends AdvertisementResponse{

	@Override
	public List<Advertisement> getAdvertisements() {
		return this.advertisements;
	}

}
