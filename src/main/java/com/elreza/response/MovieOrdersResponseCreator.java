package com.elreza.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a MovieOrdersResponse from a parcel; the reading is left to the MovieOrdersResponse(Parcel) constructor, which
 * mirrors its writeToParcel.
 */
final class MovieOrdersResponseCreator implements Parcelable.Creator<MovieOrdersResponse> {

	@Override
	public MovieOrdersResponse createFromParcel(Parcel source) {
		return new MovieOrdersResponse(source);
	}

	@Override
	public MovieOrdersResponse[] newArray(int size) {
		return new MovieOrdersResponse[size];
	}
}
