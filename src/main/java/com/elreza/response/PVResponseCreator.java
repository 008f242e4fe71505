package com.elreza.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a PVResponse from a parcel; the reading is left to the PVResponse(Parcel) constructor, which
 * mirrors its writeToParcel.
 */
final class PVResponseCreator implements Parcelable.Creator<PVResponse> {

	@Override
	public PVResponse createFromParcel(Parcel source) {
		return new PVResponse(source);
	}

	@Override
	public PVResponse[] newArray(int size) {
		return new PVResponse[size];
	}
}
