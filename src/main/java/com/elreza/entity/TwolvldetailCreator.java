package com.elreza.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a Twolvldetail from a parcel; the reading is left to the Twolvldetail(Parcel)
 * constructor.
 */
final class TwolvldetailCreator implements Parcelable.Creator<Twolvldetail> {

	@Override
	public Twolvldetail createFromParcel(Parcel source) {
		return new Twolvldetail(source);
	}

	@Override
	public Twolvldetail[] newArray(int size) {
		return new Twolvldetail[size];
	}
}
