package com.elreza.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a UnionLogin from a parcel; the reading is left to the UnionLogin(Parcel) constructor, which
 * mirrors its writeToParcel.
 */
final class UnionLoginCreator implements Parcelable.Creator<UnionLogin> {

	@Override
	public UnionLogin createFromParcel(Parcel source) {
		return new UnionLogin(source);
	}

	@Override
	public UnionLogin[] newArray(int size) {
		return new UnionLogin[size];
	}
}
