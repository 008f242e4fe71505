package com.elreza.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a WoWoUserDataResponse from a parcel; the reading is left to the WoWoUserDataResponse(Parcel) constructor, which
 * mirrors its writeToParcel.
 */
final class WoWoUserDataResponseCreator implements Parcelable.Creator<WoWoUserDataResponse> {

	@Override
	public WoWoUserDataResponse createFromParcel(Parcel source) {
		return new WoWoUserDataResponse(source);
	}

	@Override
	public WoWoUserDataResponse[] newArray(int size) {
		return new WoWoUserDataResponse[size];
	}
}
