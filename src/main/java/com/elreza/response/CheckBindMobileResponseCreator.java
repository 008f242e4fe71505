package com.elreza.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a CheckBindMobileResponse from a parcel; the reading is left to the CheckBindMobileResponse(Parcel) constructor, which
 * mirrors its writeToParcel.
 */
final class CheckBindMobileResponseCreator implements Parcelable.Creator<CheckBindMobileResponse> {

	@Override
	public CheckBindMobileResponse createFromParcel(Parcel source) {
		return new CheckBindMobileResponse(source);
	}

	@Override
	public CheckBindMobileResponse[] newArray(int size) {
		return new CheckBindMobileResponse[size];
	}
}
