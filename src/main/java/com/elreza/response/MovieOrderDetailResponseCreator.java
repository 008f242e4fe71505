package com.elreza.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a MovieOrderDetailResponse from a parcel; the reading is left to the MovieOrderDetailResponse(Parcel) constructor, which
 * mirrors its writeToParcel.
 */
final class MovieOrderDetailResponseCreator implements Parcelable.Creator<MovieOrderDetailResponse> {

	@Override
	public MovieOrderDetailResponse createFromParcel(Parcel source) {
		return new MovieOrderDetailResponse(source);
	}

	@Override
	public MovieOrderDetailResponse[] newArray(int size) {
		return new MovieOrderDetailResponse[size];
	}
}
