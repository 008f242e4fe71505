/*
 * Extends ShortcutChannel with feature flags, a color and a list of sub-channels, and moves them
 * through a cursor row, ContentValues, parsed attributes and a Parcel; each path calls the
 * superclass first, then handles its own fields. The DAO held in kind decides which columns
 * populateValues writes and supplies sub-channels on demand.
 */
package com.elreza.entity;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import org.xml.sax.Attributes;

import api.BaseDao.ChoiceParamDao;
import api.BaseDao.CinemaParamDao;
import api.BaseDao.NearbyParamDao;

public class Channel extends ShortcutChannel {
	private String color;
	private java.util.List<SubChannel> subChannels;
	private boolean groupBuy;
	private boolean hidden;
	private boolean subscribed;
	private boolean offline;
	private boolean hotel;

	public Channel() {

	}

	public Channel(Attributes attributes) {
		super(attributes);
	}

	public Channel(Cursor cursor) {
		super(cursor);
		// Flags are stored as integers; only 1 reads as true, and a column missing from the query
		// leaves the flag false.
		int index = cursor.getColumnIndex("iswg");
		if (index > -1)
			groupBuy = cursor.getInt(index) == 1;

		index = cursor.getColumnIndex("isdy");
		if (index > -1)
			subscribed = cursor.getInt(index) == 1;

		index = cursor.getColumnIndex("islx");
		if (index > -1)
			offline = cursor.getInt(index) == 1;

		index = cursor.getColumnIndex("isjd");
		if (index > -1)
			hotel = cursor.getInt(index) == 1;

		index = cursor.getColumnIndex("color");
		if (index > -1)
			color = cursor.getString(index);

		index = cursor.getColumnIndex("ishide");
		if (index > -1)
			hidden = cursor.getInt(index) == 1;
	}

	@Override
	protected void populateValues(android.content.ContentValues values) {
		// The puts below overwrite any key the superclass already set under the same name.
		super.populateValues(values);
		values.put("id", getId());
		values.put("name", getName());
		values.put("tc", getTc());
		values.put("channellabel", getChannelLabel());
		values.put("icon", getIcon());
		// Which columns are written depends on the table the DAO stores into
		if (kind instanceof NearbyParamDao) {
			values.put("isshortcut", isShortcut());
		} else if (kind instanceof ChoiceParamDao) {
			values.put("iswg", groupBuy);
			values.put("color", color);
			values.put("ishide", hidden);
		}
		// A null kind matches none of these checks, so it gets islx, isjd and isdy but neither the
		// nearby nor the choice columns; a CinemaParamDao gets only isdy from this block.
		if (!(kind instanceof CinemaParamDao)) {
			values.put("islx", offline);
			values.put("isjd", hotel);
		}
		values.put("isdy", subscribed);
	}

	@Override
	public void setField(String name, String value) {
		super.setField(name, value);
		// Some attribute names differ from column names: "iswanggou" fills the iswg flag, "hide"
		// fills ishide and "isjiudian" fills isjd. A flag is true only when the value is exactly
		// "1".
		if ("iswanggou".equals(name))
			groupBuy = "1".equals(value);
		else if ("isdy".equals(name))
			subscribed = "1".equals(value);
		else if ("color".equals(name))
			color = value;
		else if ("hide".equals(name))
			hidden = "1".equals(value);
		else if ("islx".equals(name))
			offline = "1".equals(value);
		else if ("isjiudian".equals(name))
			hotel = "1".equals(value);
	}

	public Channel(Parcel source) {
		super(source);
		// Reads follow writeToParcel after the superclass part; a null list written by writeList
		// comes back as null.
		subChannels = source.readArrayList(Channel.class.getClassLoader());
		color = source.readString();
		groupBuy = source.readInt() == 1;
		hidden = source.readInt() == 1;
		subscribed = source.readInt() == 1;
		offline = source.readInt() == 1;
		hotel = source.readInt() == 1;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeList(subChannels);
		dest.writeString(color);
		dest.writeInt(groupBuy ? 1 : 0);
		dest.writeInt(hidden ? 1 : 0);
		dest.writeInt(subscribed ? 1 : 0);
		dest.writeInt(offline ? 1 : 0);
		dest.writeInt(hotel ? 1 : 0);
	}

	public static final Parcelable.Creator<Channel> CREATOR = new ChannelCreator();

	public java.util.List<SubChannel> getSubChannels() {
		if (subChannels == null) {
			// With no DAO the empty list is cached, so setting kind later loads nothing; a null
			// result from findSubChannels leaves the field null and is fetched again on the next
			// call.
			if (kind != null)
				subChannels = kind.findSubChannels(getId());
			else
				subChannels = new java.util.ArrayList<SubChannel>();
		}
		return subChannels;
	}

	public void setSubChannels(java.util.List<SubChannel> subChannels) {
		this.subChannels = subChannels;
	}

	/**
	 * The channel type is its tc: "2" or "3" for a channel of the params, "activity" for the
	 * list a push message or an ad opens.
	 */
	public String getType() {
		return getTc();
	}

	public void setType(String type) {
		setTc(type);
	}

	public boolean isGroupBuy() {
		return groupBuy;
	}

	public void setGroupBuy(boolean groupBuy) {
		this.groupBuy = groupBuy;
	}

	public boolean isSubscribed() {
		return subscribed;
	}

	public String getColor() {
		return color == null ? "" : color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public boolean isHidden() {
		return hidden;
	}

	public void setHidden(boolean hidden) {
		this.hidden = hidden;
	}

	public boolean isOffline() {
		return offline;
	}

	public boolean isHotel() {
		return hotel;
	}
}
