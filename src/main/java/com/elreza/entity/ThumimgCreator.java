package com.elreza.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a Thumimg from a parcel; the reading is left to the Thumimg(Parcel) constructor.
 */
final class ThumimgCreator implements Parcelable.Creator<Thumimg> {

	@Override
	public Thumimg createFromParcel(Parcel source) {
		return new Thumimg(source);
	}

	@Override
	public Thumimg[] newArray(int size) {
		return new Thumimg[size];
	}
}
