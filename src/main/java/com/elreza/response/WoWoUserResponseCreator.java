package com.elreza.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a WoWoUserResponse from a parcel; the reading is left to the WoWoUserResponse(Parcel) constructor, which
 * mirrors its writeToParcel.
 */
final class WoWoUserResponseCreator implements Parcelable.Creator<WoWoUserResponse> {

	@Override
	public WoWoUserResponse createFromParcel(Parcel source) {
		return new WoWoUserResponse(source);
	}

	@Override
	public WoWoUserResponse[] newArray(int size) {
		return new WoWoUserResponse[size];
	}
}
