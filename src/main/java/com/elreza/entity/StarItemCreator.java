package com.elreza.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a StarItem from a parcel; the reading is left to the StarItem(Parcel) constructor, which
 * mirrors its writeToParcel.
 */
final class StarItemCreator implements Parcelable.Creator<StarItem> {

	@Override
	public StarItem createFromParcel(Parcel source) {
		return new StarItem(source);
	}

	@Override
	public StarItem[] newArray(int size) {
		return new StarItem[size];
	}
}
