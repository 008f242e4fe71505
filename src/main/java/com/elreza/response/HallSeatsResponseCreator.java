package com.elreza.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a HallSeatsResponse from a parcel; the reading is left to the HallSeatsResponse(Parcel) constructor, which
 * mirrors its writeToParcel.
 */
final class HallSeatsResponseCreator implements Parcelable.Creator<HallSeatsResponse> {

	@Override
	public HallSeatsResponse createFromParcel(Parcel source) {
		return new HallSeatsResponse(source);
	}

	@Override
	public HallSeatsResponse[] newArray(int size) {
		return new HallSeatsResponse[size];
	}
}
