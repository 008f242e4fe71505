/*
 * Rebuilds the nearby filter parameter rows through a ParamDao. The first element other than resp
 * empties the table; after that, each channel, subchannel, channel label, label item, district,
 * sub-district and sort is saved with builder passed to setKind. Children are linked to the most
 * recent channel, channel label or district, so parent-child links depend on document order.
 */
package app.xml;

import android.content.Context;

import com.elreza.entity.Channel;
import com.elreza.entity.ChannelLable;
import com.elreza.entity.District;
import com.elreza.entity.Item;
import com.elreza.entity.Sort;
import com.elreza.entity.SubChannel;
import com.elreza.entity.SubDistrict;
import com.elreza.response.NearbyParamResponse;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

import api.BaseDao.ParamDao;

public class NearbyParamHandler extends BaseXmlHandler {
	/**
	 * Used for every delete and save; it is also passed to setKind on each saved entity.
	 */
	protected ParamDao builder;
	private boolean started, inDistricts, inSorts, inChannelLabel;
	private Channel channel;
	private ChannelLable channelLabel;
	private District district;

	public NearbyParamHandler(Context context) {
		super(context);
		this.response = new NearbyParamResponse();
	}

	@Override
	public void startElement(String uri, String localName, String name,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, name, attributes);
		// started makes deleteAll run once. The element that triggers the wipe takes only this
		// branch and is not handled by the branches below.
		if (!"resp".equals(localName) && !started) {
			started = true;
			builder.deleteAll();
		} else if ("channel".equals(localName)) {
			channel = new Channel(attributes);
			channel.setKind(builder);
			builder.saveEntity(channel);
		} else if ("subchannel".equals(localName)) {
			SubChannel subChannel = new SubChannel(attributes);
			// A subchannel takes the id of the last channel seen as its parent.
			subChannel.setParentId(channel.getItemId());
			subChannel.setKind(builder);
			builder.saveEntity(subChannel);
		} else if ("channellabel".equals(localName)) {
			inChannelLabel = true;
			channelLabel = new ChannelLable(attributes);
			channelLabel.setKind(builder);
			builder.saveEntity(channelLabel);
		} else if ("districts".equals(localName)) {
			inDistricts = true;
		} else if ("sitem".equals(localName)) {
			// sitem elements outside districts are ignored; inside, the parent is the last
			// district item.
			if (inDistricts) {
				SubDistrict subDistrict = new SubDistrict(attributes);
				subDistrict.setKind(builder);
				subDistrict.setParentId(district.getItemId());
				builder.saveEntity(subDistrict);
			}
		} else if ("sorts".equals(localName)) {
			inSorts = true;
		} else if ("item".equals(localName)) {
			// Checked in order: channel label, then districts, then sorts. An item inside
			// districts becomes a District and the parent of the sitem elements that follow it.
			if (inChannelLabel) {
				Item item = new Item(attributes);
				item.setParentId(channelLabel.getId());
				item.setKind(builder);
				builder.saveEntity(item);
			} else if (inDistricts) {
				district = new District(attributes);
				district.setKind(builder);
				builder.saveEntity(district);
			} else if (inSorts) {
				Sort sort = new Sort(attributes);
				sort.setKind(builder);
				builder.saveEntity(sort);
			}
		}
	}

	@Override
	public void endElement(String uri, String localName, String name)
			throws SAXException {
		super.endElement(uri, localName, name);
		// Clearing the flags on close keeps later item elements from being saved as the wrong
		// kind.
		if ("channellabel".equals(localName)) {
			inChannelLabel = false;
		} else if ("districts".equals(localName)) {
			inDistricts = false;
		} else if ("sorts".equals(localName)) {
			inSorts = false;
		}
	}

}
