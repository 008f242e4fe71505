package com.elreza.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a NotPayMovieOrderResponse from a parcel; the reading is left to the NotPayMovieOrderResponse(Parcel) constructor, which
 * mirrors its writeToParcel.
 */
final class NotPayMovieOrderResponseCreator implements Parcelable.Creator<NotPayMovieOrderResponse> {

	@Override
	public NotPayMovieOrderResponse createFromParcel(Parcel source) {
		return new NotPayMovieOrderResponse(source);
	}

	@Override
	public NotPayMovieOrderResponse[] newArray(int size) {
		return new NotPayMovieOrderResponse[size];
	}
}
