package com.elreza.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a TwolvlInfoItem from a parcel; the reading is left to the TwolvlInfoItem(Parcel) constructor, which
 * mirrors its writeToParcel.
 */
final class TwolvlInfoItemCreator implements Parcelable.Creator<TwolvlInfoItem> {

	@Override
	public TwolvlInfoItem createFromParcel(Parcel source) {
		return new TwolvlInfoItem(source);
	}

	@Override
	public TwolvlInfoItem[] newArray(int size) {
		return new TwolvlInfoItem[size];
	}
}
