package com.elreza.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a LycjResultsResponse from a parcel; the reading is left to the LycjResultsResponse(Parcel) constructor, which
 * mirrors its writeToParcel.
 */
final class LycjResultsResponseCreator implements Parcelable.Creator<LycjResultsResponse> {

	@Override
	public LycjResultsResponse createFromParcel(Parcel source) {
		return new LycjResultsResponse(source);
	}

	@Override
	public LycjResultsResponse[] newArray(int size) {
		return new LycjResultsResponse[size];
	}
}
