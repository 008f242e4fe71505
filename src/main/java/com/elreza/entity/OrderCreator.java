package com.elreza.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a Order from a parcel; the reading is left to the Order(Parcel) constructor, which
 * mirrors its writeToParcel.
 */
final class OrderCreator implements Parcelable.Creator<Order> {

	@Override
	public Order createFromParcel(Parcel source) {
		return new Order(source);
	}

	@Override
	public Order[] newArray(int size) {
		return new Order[size];
	}
}
