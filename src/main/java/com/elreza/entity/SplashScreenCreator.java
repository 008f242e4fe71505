package com.elreza.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a SplashScreen from a parcel; the reading is left to the SplashScreen(Parcel) constructor, which
 * mirrors its writeToParcel.
 */
final class SplashScreenCreator implements Parcelable.Creator<SplashScreen> {

	@Override
	public SplashScreen createFromParcel(Parcel source) {
		return new SplashScreen(source);
	}

	@Override
	public SplashScreen[] newArray(int size) {
		return new SplashScreen[size];
	}
}
