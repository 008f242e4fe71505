package com.elreza.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a BgLoginResponse from a parcel; the reading is left to the BgLoginResponse(Parcel) constructor, which
 * mirrors its writeToParcel.
 */
final class BgLoginResponseCreator implements Parcelable.Creator<BgLoginResponse> {

	@Override
	public BgLoginResponse createFromParcel(Parcel source) {
		return new BgLoginResponse(source);
	}

	@Override
	public BgLoginResponse[] newArray(int size) {
		return new BgLoginResponse[size];
	}
}
