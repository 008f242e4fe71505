package com.elreza.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a MovieListResponse from a parcel; the reading is left to the MovieListResponse(Parcel) constructor, which
 * mirrors its writeToParcel.
 */
final class MovieListResponseCreator implements Parcelable.Creator<MovieListResponse> {

	@Override
	public MovieListResponse createFromParcel(Parcel source) {
		return new MovieListResponse(source);
	}

	@Override
	public MovieListResponse[] newArray(int size) {
		return new MovieListResponse[size];
	}
}
