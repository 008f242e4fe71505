package com.elreza.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a ChannelLable from a parcel; the reading is left to the ChannelLable(Parcel) constructor.
 */
final class ChannelLableCreator implements Parcelable.Creator<ChannelLable> {

	@Override
	public ChannelLable createFromParcel(Parcel source) {
		return new ChannelLable(source);
	}

	@Override
	public ChannelLable[] newArray(int size) {
		return new ChannelLable[size];
	}
}
