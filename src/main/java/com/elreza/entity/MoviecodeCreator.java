package com.elreza.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a Moviecode from a parcel; the reading is left to the Moviecode(Parcel) constructor, which
 * mirrors its writeToParcel.
 */
final class MoviecodeCreator implements Parcelable.Creator<Moviecode> {

	@Override
	public Moviecode createFromParcel(Parcel source) {
		return new Moviecode(source);
	}

	@Override
	public Moviecode[] newArray(int size) {
		return new Moviecode[size];
	}
}
