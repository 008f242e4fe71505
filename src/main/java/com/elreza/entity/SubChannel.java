package com.elreza.entity;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import org.xml.sax.Attributes;

/**
 * 子频道: a <subchannel> of a channel in the filter params, stored with the channel's id as its
 * parent id. Its tc tells the list how to filter: "3" filters by the sub-channel itself, "2" by
 * its parent channel.
 */
public class SubChannel extends ShortcutChannel {

	public static final Parcelable.Creator<SubChannel> CREATOR = new SubChannelCreator();

	public SubChannel() {
		super();
	}

	public SubChannel(Attributes attributes) {
		super(attributes);
	}

	public SubChannel(Cursor cursor) {
		super(cursor);
	}

	public SubChannel(Parcel source) {
		super(source);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public String getType() {
		return getTc();
	}

	public String getFlag() {
		return getTc();
	}
}
