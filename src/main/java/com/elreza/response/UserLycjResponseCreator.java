package com.elreza.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a UserLycjResponse from a parcel; the reading is left to the UserLycjResponse(Parcel) constructor, which
 * mirrors its writeToParcel.
 */
final class UserLycjResponseCreator implements Parcelable.Creator<UserLycjResponse> {

	@Override
	public UserLycjResponse createFromParcel(Parcel source) {
		return new UserLycjResponse(source);
	}

	@Override
	public UserLycjResponse[] newArray(int size) {
		return new UserLycjResponse[size];
	}
}
