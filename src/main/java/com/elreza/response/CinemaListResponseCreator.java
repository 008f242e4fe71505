package com.elreza.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a CinemaListResponse from a parcel; the reading is left to the CinemaListResponse(Parcel) constructor, which
 * mirrors its writeToParcel.
 */
final class CinemaListResponseCreator implements Parcelable.Creator<CinemaListResponse> {

	@Override
	public CinemaListResponse createFromParcel(Parcel source) {
		return new CinemaListResponse(source);
	}

	@Override
	public CinemaListResponse[] newArray(int size) {
		return new CinemaListResponse[size];
	}
}
