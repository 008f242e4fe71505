package com.elreza.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a Tcgb from a parcel; the reading is left to the Tcgb(Parcel) constructor, which
 * mirrors its writeToParcel.
 */
final class TcgbCreator implements Parcelable.Creator<Tcgb> {

	@Override
	public Tcgb createFromParcel(Parcel source) {
		return new Tcgb(source);
	}

	@Override
	public Tcgb[] newArray(int size) {
		return new Tcgb[size];
	}
}
