package com.elreza.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a App from a parcel; the reading is left to the App(Parcel) constructor, which
 * mirrors its writeToParcel.
 */
final class AppCreator implements Parcelable.Creator<App> {

	@Override
	public App createFromParcel(Parcel source) {
		return new App(source);
	}

	@Override
	public App[] newArray(int size) {
		return new App[size];
	}
}
