package com.elreza.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a SearchLikeResponse from a parcel; the reading is left to the SearchLikeResponse(Parcel) constructor, which
 * mirrors its writeToParcel.
 */
final class SearchLikeResponseCreator implements Parcelable.Creator<SearchLikeResponse> {

	@Override
	public SearchLikeResponse createFromParcel(Parcel source) {
		return new SearchLikeResponse(source);
	}

	@Override
	public SearchLikeResponse[] newArray(int size) {
		return new SearchLikeResponse[size];
	}
}
