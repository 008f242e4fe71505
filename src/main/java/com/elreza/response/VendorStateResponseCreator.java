package com.elreza.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a VendorStateResponse from a parcel; the reading is left to the VendorStateResponse(Parcel) constructor, which
 * mirrors its writeToParcel.
 */
final class VendorStateResponseCreator implements Parcelable.Creator<VendorStateResponse> {

	@Override
	public VendorStateResponse createFromParcel(Parcel source) {
		return new VendorStateResponse(source);
	}

	@Override
	public VendorStateResponse[] newArray(int size) {
		return new VendorStateResponse[size];
	}
}
