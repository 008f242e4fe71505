package com.elreza.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a MovieOrder from a parcel; the reading is left to the MovieOrder(Parcel) constructor.
 */
final class MovieOrderCreator implements Parcelable.Creator<MovieOrder> {

	@Override
	public MovieOrder createFromParcel(Parcel source) {
		return new MovieOrder(source);
	}

	@Override
	public MovieOrder[] newArray(int size) {
		return new MovieOrder[size];
	}
}
