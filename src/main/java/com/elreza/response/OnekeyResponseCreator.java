package com.elreza.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a OnekeyResponse from a parcel; the reading is left to the OnekeyResponse(Parcel) constructor, which
 * mirrors its writeToParcel.
 */
final class OnekeyResponseCreator implements Parcelable.Creator<OnekeyResponse> {

	@Override
	public OnekeyResponse createFromParcel(Parcel source) {
		return new OnekeyResponse(source);
	}

	@Override
	public OnekeyResponse[] newArray(int size) {
		return new OnekeyResponse[size];
	}
}
