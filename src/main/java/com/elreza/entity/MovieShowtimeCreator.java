package com.elreza.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a MovieShowtime from a parcel; the reading is left to the MovieShowtime(Parcel) constructor, which
 * mirrors its writeToParcel.
 */
final class MovieShowtimeCreator implements Parcelable.Creator<MovieShowtime> {

	@Override
	public MovieShowtime createFromParcel(Parcel source) {
		return new MovieShowtime(source);
	}

	@Override
	public MovieShowtime[] newArray(int size) {
		return new MovieShowtime[size];
	}
}
