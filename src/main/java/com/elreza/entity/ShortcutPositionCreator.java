package com.elreza.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a ShortcutPosition from a parcel; the reading is left to the ShortcutPosition(Parcel) constructor, which
 * mirrors its writeToParcel.
 */
final class ShortcutPositionCreator implements Parcelable.Creator<ShortcutPosition> {

	@Override
	public ShortcutPosition createFromParcel(Parcel source) {
		return new ShortcutPosition(source);
	}

	@Override
	public ShortcutPosition[] newArray(int size) {
		return new ShortcutPosition[size];
	}
}
