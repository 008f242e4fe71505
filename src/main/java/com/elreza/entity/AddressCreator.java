package com.elreza.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a Address from a parcel; the reading is left to the Address(Parcel) constructor.
 */
final class AddressCreator implements Parcelable.Creator<Address> {

	@Override
	public Address createFromParcel(Parcel source) {
		return new Address(source);
	}

	@Override
	public Address[] newArray(int size) {
		return new Address[size];
	}
}
