package com.elreza.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a MovieDetailResponse from a parcel; the reading is left to the MovieDetailResponse(Parcel) constructor, which
 * mirrors its writeToParcel.
 */
final class MovieDetailResponseCreator implements Parcelable.Creator<MovieDetailResponse> {

	@Override
	public MovieDetailResponse createFromParcel(Parcel source) {
		return new MovieDetailResponse(source);
	}

	@Override
	public MovieDetailResponse[] newArray(int size) {
		return new MovieDetailResponse[size];
	}
}
