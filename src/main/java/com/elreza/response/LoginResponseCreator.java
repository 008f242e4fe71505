package com.elreza.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a LoginResponse from a parcel; the reading is left to the LoginResponse(Parcel) constructor, which
 * mirrors its writeToParcel.
 */
final class LoginResponseCreator implements Parcelable.Creator<LoginResponse> {

	@Override
	public LoginResponse createFromParcel(Parcel source) {
		return new LoginResponse(source);
	}

	@Override
	public LoginResponse[] newArray(int size) {
		return new LoginResponse[size];
	}
}
