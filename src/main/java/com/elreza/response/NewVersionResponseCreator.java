package com.elreza.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a NewVersionResponse from a parcel; the reading is left to the NewVersionResponse(Parcel) constructor, which
 * mirrors its writeToParcel.
 */
final class NewVersionResponseCreator implements Parcelable.Creator<NewVersionResponse> {

	@Override
	public NewVersionResponse createFromParcel(Parcel source) {
		return new NewVersionResponse(source);
	}

	@Override
	public NewVersionResponse[] newArray(int size) {
		return new NewVersionResponse[size];
	}
}
