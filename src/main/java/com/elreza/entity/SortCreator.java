package com.elreza.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a Sort from a parcel; the reading is left to the Sort(Parcel) constructor, which
 * mirrors its writeToParcel.
 */
final class SortCreator implements Parcelable.Creator<Sort> {

	@Override
	public Sort createFromParcel(Parcel source) {
		return new Sort(source);
	}

	@Override
	public Sort[] newArray(int size) {
		return new Sort[size];
	}
}
