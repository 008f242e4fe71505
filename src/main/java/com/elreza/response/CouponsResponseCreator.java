package com.elreza.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a CouponsResponse from a parcel; the reading is left to the CouponsResponse(Parcel) constructor, which
 * mirrors its writeToParcel.
 */
final class CouponsResponseCreator implements Parcelable.Creator<CouponsResponse> {

	@Override
	public CouponsResponse createFromParcel(Parcel source) {
		return new CouponsResponse(source);
	}

	@Override
	public CouponsResponse[] newArray(int size) {
		return new CouponsResponse[size];
	}
}
