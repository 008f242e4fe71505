package app.xml;

import android.content.Context;

import com.elreza.response.ChannelAdsResponse;

/**
 * Reads the ads of a channel: the advertisement reply, into a ChannelAdsResponse.
 */
public class ChannelAdsParser extends AdvertisementParser {

	public ChannelAdsParser(Context context) {
		super(context);
		response = new ChannelAdsResponse();
	}

}
