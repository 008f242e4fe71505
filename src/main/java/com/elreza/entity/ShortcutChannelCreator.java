package com.elreza.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a ShortcutChannel from a parcel; the reading is left to the ShortcutChannel(Parcel) constructor, which
 * mirrors its writeToParcel.
 */
final class ShortcutChannelCreator implements Parcelable.Creator<ShortcutChannel> {

	@Override
	public ShortcutChannel createFromParcel(Parcel source) {
		return new ShortcutChannel(source);
	}

	@Override
	public ShortcutChannel[] newArray(int size) {
		return new ShortcutChannel[size];
	}
}
