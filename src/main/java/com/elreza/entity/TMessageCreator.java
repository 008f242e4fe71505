package com.elreza.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a TMessage from a parcel; the reading is left to the TMessage(Parcel) constructor.
 */
final class TMessageCreator implements Parcelable.Creator<TMessage> {

	@Override
	public TMessage createFromParcel(Parcel source) {
		return new TMessage(source);
	}

	@Override
	public TMessage[] newArray(int size) {
		return new TMessage[size];
	}
}
