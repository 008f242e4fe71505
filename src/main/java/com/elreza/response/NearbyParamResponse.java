/*
 * Extends the parameter response with a channel stamp, a city and two shortcut lists, taken from
 * parsed name/value pairs or from a Parcel. The channel, label, district, sort and shortcut lists
 * load lazily: each getter asks the nearby DAO only while its field is null, then keeps the
 * result, so a list restored from a Parcel is returned without a lookup.
 */
package com.elreza.response;

import android.os.Parcel;
import android.os.Parcelable;

import api.BaseDao;
import com.elreza.entity.Channel;
import com.elreza.entity.ChannelLable;
import com.elreza.entity.District;
import com.elreza.entity.ShortcutChannel;
import com.elreza.entity.ShortcutPosition;
import com.elreza.entity.Sort;

import java.util.List;
import java.util.Map;

public class NearbyParamResponse extends ParamResponse {
	
	public static final Parcelable.Creator<NearbyParamResponse> CREATOR = new NearbyParamResponseCreator();
	private String channelStamp;
	private List<ShortcutChannel> shortcutChannels;
	private List<ShortcutPosition> shortcutPositions;
	private String city;

	public NearbyParamResponse() {
		// The shortcut getters cast dataSource to NearbyParamDao, which holds only because the
		// constructors make it one.
		dataSource = BaseDao.NearbyParamDao.getInstance();
	}

	@Override
	public void parseField(String qName, String value) {
		super.parseField(qName, value);
		// Keys are matched case-sensitively against lowercase names; the parent's parseField has
		// already run for the same key.
		if ("channelstamp".equals(qName)) {
			channelStamp = value;
		} else if ("city".equals(qName)) {
			city = value;
		}
	}

	/**
	 * dataSource is not written to the Parcel, so it is set again here; the shortcut lists are
	 * read after the parent's fields, in the order writeToParcel writes them.
	 */
	public NearbyParamResponse(Parcel in) {
		super(in);
		dataSource = BaseDao.NearbyParamDao.getInstance();
		shortcutChannels = in.readArrayList(NearbyParamResponse.class.getClassLoader());
		shortcutPositions = in.readArrayList(NearbyParamResponse.class.getClassLoader());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		// Only the two shortcut lists are appended after the parent's data; channelStamp and city
		// are not written.
		dest.writeList(shortcutChannels);
		dest.writeList(shortcutPositions);
	}

	@Override
	public List<Channel> getChannels() {
		if (channels == null) {
			channels = dataSource.findChannels();
		}
		return channels;
	}

	

	@Override
	public Map<String, ChannelLable> getChannelLabels() {
		if (channelLabels == null) {
			channelLabels = dataSource.findLabels();
		}
		return channelLabels;
	}

	public List<ShortcutChannel> getShortcutChannels() {
		// If the DAO returns null, the field stays null and the next call queries again.
		if (shortcutChannels == null) {
			shortcutChannels = ((BaseDao.NearbyParamDao) dataSource).findShortcutChannels();
		}
		return shortcutChannels;
	}

	public List<ShortcutPosition> getShortcutPositions() {
		if (shortcutPositions == null) {
			shortcutPositions = ((BaseDao.NearbyParamDao) dataSource).findShortcutPositions();
		}
		return shortcutPositions;
	}

	@Override
	public List<District> getDistricts() {
		if (districts == null) {
			districts = dataSource.findDistricts();
		}
		return districts;
	}

	@Override
	public List<Sort> getSorts() {
		if (sorts == null) {
			sorts = dataSource.findSorts();
		}
		return sorts;
	}

	public String getChannelStamp() {
		// Gives an empty string rather than null when no channelstamp key was parsed.
		return channelStamp == null ? "" : channelStamp;
	}

	public void setChannelStamp(String channelStamp) {
		this.channelStamp = channelStamp;
	}

	public String getCity() {
		return city == null ? "" : city;
	}

	public void setCity(String city) {
		this.city = city;
	}

}
