package com.elreza.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a AppResponse from a parcel; the reading is left to the AppResponse(Parcel) constructor, which
 * mirrors its writeToParcel.
 */
final class AppResponseCreator implements Parcelable.Creator<AppResponse> {

	@Override
	public AppResponse createFromParcel(Parcel source) {
		return new AppResponse(source);
	}

	@Override
	public AppResponse[] newArray(int size) {
		return new AppResponse[size];
	}
}
