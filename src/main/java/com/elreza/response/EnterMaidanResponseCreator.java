package com.elreza.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a EnterMaidanResponse from a parcel; the reading is left to the EnterMaidanResponse(Parcel) constructor, which
 * mirrors its writeToParcel.
 */
final class EnterMaidanResponseCreator implements Parcelable.Creator<EnterMaidanResponse> {

	@Override
	public EnterMaidanResponse createFromParcel(Parcel source) {
		return new EnterMaidanResponse(source);
	}

	@Override
	public EnterMaidanResponse[] newArray(int size) {
		return new EnterMaidanResponse[size];
	}
}
