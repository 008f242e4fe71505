package com.elreza.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a ConsumerTrendsResponse from a parcel; the reading is left to the ConsumerTrendsResponse(Parcel) constructor, which
 * mirrors its writeToParcel.
 */
final class ConsumerTrendsResponseCreator implements Parcelable.Creator<ConsumerTrendsResponse> {

	@Override
	public ConsumerTrendsResponse createFromParcel(Parcel source) {
		return new ConsumerTrendsResponse(source);
	}

	@Override
	public ConsumerTrendsResponse[] newArray(int size) {
		return new ConsumerTrendsResponse[size];
	}
}
