package com.elreza.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a VendorDetail from a parcel; the reading is left to the VendorDetail(Parcel) constructor.
 */
final class VendorDetailCreator implements Parcelable.Creator<VendorDetail> {

	@Override
	public VendorDetail createFromParcel(Parcel source) {
		return new VendorDetail(source);
	}

	@Override
	public VendorDetail[] newArray(int size) {
		return new VendorDetail[size];
	}
}
