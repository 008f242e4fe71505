package com.elreza.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a SubDistrict from a parcel; the reading is left to the SubDistrict(Parcel) constructor, which
 * mirrors its writeToParcel.
 */
final class SubDistrictCreator implements Parcelable.Creator<SubDistrict> {

	@Override
	public SubDistrict createFromParcel(Parcel source) {
		return new SubDistrict(source);
	}

	@Override
	public SubDistrict[] newArray(int size) {
		return new SubDistrict[size];
	}
}
