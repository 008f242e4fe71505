package com.elreza.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a PlaceMaidanResponse from a parcel; the reading is left to the PlaceMaidanResponse(Parcel) constructor, which
 * mirrors its writeToParcel.
 */
final class PlaceMaidanResponseCreator implements Parcelable.Creator<PlaceMaidanResponse> {

	@Override
	public PlaceMaidanResponse createFromParcel(Parcel source) {
		return new PlaceMaidanResponse(source);
	}

	@Override
	public PlaceMaidanResponse[] newArray(int size) {
		return new PlaceMaidanResponse[size];
	}
}
