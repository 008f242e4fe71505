package com.elreza.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a OneKey from a parcel; the reading is left to the OneKey(Parcel) constructor, which
 * mirrors its writeToParcel.
 */
final class OneKeyCreator implements Parcelable.Creator<OneKey> {

	@Override
	public OneKey createFromParcel(Parcel source) {
		return new OneKey(source);
	}

	@Override
	public OneKey[] newArray(int size) {
		return new OneKey[size];
	}
}
