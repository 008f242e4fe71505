package com.elreza.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a VendState from a parcel; the reading is left to the VendState(Parcel) constructor, which
 * mirrors its writeToParcel.
 */
final class VendStateCreator implements Parcelable.Creator<VendState> {

	@Override
	public VendState createFromParcel(Parcel source) {
		return new VendState(source);
	}

	@Override
	public VendState[] newArray(int size) {
		return new VendState[size];
	}
}
