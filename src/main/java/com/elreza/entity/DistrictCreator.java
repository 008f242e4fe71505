package com.elreza.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a District from a parcel; the reading is left to the District(Parcel) constructor, which
 * mirrors its writeToParcel.
 */
final class DistrictCreator implements Parcelable.Creator<District> {

	@Override
	public District createFromParcel(Parcel source) {
		return new District(source);
	}

	@Override
	public District[] newArray(int size) {
		return new District[size];
	}
}
