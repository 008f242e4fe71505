package com.elreza.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a CancelMovieOrderResponse from a parcel; the reading is left to the CancelMovieOrderResponse(Parcel) constructor, which
 * mirrors its writeToParcel.
 */
final class CancelMovieOrderResponseCreator implements Parcelable.Creator<CancelMovieOrderResponse> {

	@Override
	public CancelMovieOrderResponse createFromParcel(Parcel source) {
		return new CancelMovieOrderResponse(source);
	}

	@Override
	public CancelMovieOrderResponse[] newArray(int size) {
		return new CancelMovieOrderResponse[size];
	}
}
