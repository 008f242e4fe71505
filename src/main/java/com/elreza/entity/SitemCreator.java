package com.elreza.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a Sitem from a parcel; the reading is left to the Sitem(Parcel) constructor.
 */
final class SitemCreator implements Parcelable.Creator<Sitem> {

	@Override
	public Sitem createFromParcel(Parcel source) {
		return new Sitem(source);
	}

	@Override
	public Sitem[] newArray(int size) {
		return new Sitem[size];
	}
}
