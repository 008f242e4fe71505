package com.elreza.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a Advertisement from a parcel; the reading is left to the Advertisement(Parcel) constructor, which
 * mirrors its writeToParcel.
 */
final class AdvertisementCreator implements Parcelable.Creator<Advertisement> {

	@Override
	public Advertisement createFromParcel(Parcel source) {
		return new Advertisement(source);
	}

	@Override
	public Advertisement[] newArray(int size) {
		return new Advertisement[size];
	}
}
