package com.elreza.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a WoWoUser from a parcel; the reading is left to the WoWoUser(Parcel) constructor.
 */
final class WoWoUserCreator implements Parcelable.Creator<WoWoUser> {

	@Override
	public WoWoUser createFromParcel(Parcel source) {
		return new WoWoUser(source);
	}

	@Override
	public WoWoUser[] newArray(int size) {
		return new WoWoUser[size];
	}
}
