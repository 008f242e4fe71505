package com.elreza.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a Vendor from a parcel; the reading is left to the Vendor(Parcel) constructor, which
 * mirrors its writeToParcel.
 */
final class VendorCreator implements Parcelable.Creator<Vendor> {

	@Override
	public Vendor createFromParcel(Parcel source) {
		return new Vendor(source);
	}

	@Override
	public Vendor[] newArray(int size) {
		return new Vendor[size];
	}
}
