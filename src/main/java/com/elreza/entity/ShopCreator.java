package com.elreza.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a Shop from a parcel; the reading is left to the Shop(Parcel) constructor, which
 * mirrors its writeToParcel.
 */
final class ShopCreator implements Parcelable.Creator<Shop> {

	@Override
	public Shop createFromParcel(Parcel source) {
		return new Shop(source);
	}

	@Override
	public Shop[] newArray(int size) {
		return new Shop[size];
	}
}
