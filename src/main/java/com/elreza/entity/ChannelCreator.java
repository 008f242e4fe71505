package com.elreza.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a Channel from a parcel; the reading is left to the Channel(Parcel) constructor, which
 * mirrors its writeToParcel.
 */
final class ChannelCreator implements Parcelable.Creator<Channel> {

	@Override
	public Channel createFromParcel(Parcel source) {
		return new Channel(source);
	}

	@Override
	public Channel[] newArray(int size) {
		return new Channel[size];
	}
}
