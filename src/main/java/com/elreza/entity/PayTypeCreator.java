package com.elreza.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a PayType from a parcel; the reading is left to the PayType(Parcel) constructor, which
 * mirrors its writeToParcel.
 */
final class PayTypeCreator implements Parcelable.Creator<PayType> {

	@Override
	public PayType createFromParcel(Parcel source) {
		return new PayType(source);
	}

	@Override
	public PayType[] newArray(int size) {
		return new PayType[size];
	}
}
