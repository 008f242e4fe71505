package com.elreza.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a TwolvlInfo from a parcel; the reading is left to the TwolvlInfo(Parcel) constructor, which
 * mirrors its writeToParcel.
 */
final class TwolvlInfoCreator implements Parcelable.Creator<TwolvlInfo> {

	@Override
	public TwolvlInfo createFromParcel(Parcel source) {
		return new TwolvlInfo(source);
	}

	@Override
	public TwolvlInfo[] newArray(int size) {
		return new TwolvlInfo[size];
	}
}
