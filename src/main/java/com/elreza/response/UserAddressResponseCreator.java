package com.elreza.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a UserAddressResponse from a parcel; the reading is left to the UserAddressResponse(Parcel) constructor, which
 * mirrors its writeToParcel.
 */
final class UserAddressResponseCreator implements Parcelable.Creator<UserAddressResponse> {

	@Override
	public UserAddressResponse createFromParcel(Parcel source) {
		return new UserAddressResponse(source);
	}

	@Override
	public UserAddressResponse[] newArray(int size) {
		return new UserAddressResponse[size];
	}
}
