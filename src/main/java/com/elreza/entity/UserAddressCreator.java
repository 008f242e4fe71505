package com.elreza.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a UserAddress from a parcel; the reading is left to the UserAddress(Parcel) constructor, which
 * mirrors its writeToParcel.
 */
final class UserAddressCreator implements Parcelable.Creator<UserAddress> {

	@Override
	public UserAddress createFromParcel(Parcel source) {
		return new UserAddress(source);
	}

	@Override
	public UserAddress[] newArray(int size) {
		return new UserAddress[size];
	}
}
