package com.elreza.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a Slogon from a parcel; the reading is left to the Slogon(Parcel) constructor, which
 * mirrors its writeToParcel.
 */
final class SlogonCreator implements Parcelable.Creator<Slogon> {

	@Override
	public Slogon createFromParcel(Parcel source) {
		return new Slogon(source);
	}

	@Override
	public Slogon[] newArray(int size) {
		return new Slogon[size];
	}
}
