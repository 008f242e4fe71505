package com.elreza.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a ChoiceVendor from a parcel; the reading is left to the ChoiceVendor(Parcel) constructor, which
 * mirrors its writeToParcel.
 */
final class ChoiceVendorCreator implements Parcelable.Creator<ChoiceVendor> {

	@Override
	public ChoiceVendor createFromParcel(Parcel source) {
		return new ChoiceVendor(source);
	}

	@Override
	public ChoiceVendor[] newArray(int size) {
		return new ChoiceVendor[size];
	}
}
