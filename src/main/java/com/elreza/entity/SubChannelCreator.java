package com.elreza.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a SubChannel from a parcel; the reading is left to the SubChannel(Parcel) constructor.
 */
final class SubChannelCreator implements Parcelable.Creator<SubChannel> {

	@Override
	public SubChannel createFromParcel(Parcel source) {
		return new SubChannel(source);
	}

	@Override
	public SubChannel[] newArray(int size) {
		return new SubChannel[size];
	}
}
