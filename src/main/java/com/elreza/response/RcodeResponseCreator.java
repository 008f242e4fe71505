package com.elreza.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a RcodeResponse from a parcel; the reading is left to the RcodeResponse(Parcel) constructor, which
 * mirrors its writeToParcel.
 */
final class RcodeResponseCreator implements Parcelable.Creator<RcodeResponse> {

	@Override
	public RcodeResponse createFromParcel(Parcel source) {
		return new RcodeResponse(source);
	}

	@Override
	public RcodeResponse[] newArray(int size) {
		return new RcodeResponse[size];
	}
}
