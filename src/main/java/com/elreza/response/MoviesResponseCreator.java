package com.elreza.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a MoviesResponse from a parcel; the reading is left to the MoviesResponse(Parcel) constructor, which
 * mirrors its writeToParcel.
 */
final class MoviesResponseCreator implements Parcelable.Creator<MoviesResponse> {

	@Override
	public MoviesResponse createFromParcel(Parcel source) {
		return new MoviesResponse(source);
	}

	@Override
	public MoviesResponse[] newArray(int size) {
		return new MoviesResponse[size];
	}
}
