package com.elreza.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a LocainfoResponse from a parcel; the reading is left to the LocainfoResponse(Parcel) constructor, which
 * mirrors its writeToParcel.
 */
final class LocainfoResponseCreator implements Parcelable.Creator<LocainfoResponse> {

	@Override
	public LocainfoResponse createFromParcel(Parcel source) {
		return new LocainfoResponse(source);
	}

	@Override
	public LocainfoResponse[] newArray(int size) {
		return new LocainfoResponse[size];
	}
}
