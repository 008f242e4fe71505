package com.elreza.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a Trace from a parcel; the reading is left to the Trace(Parcel) constructor, which
 * mirrors its writeToParcel.
 */
final class TraceCreator implements Parcelable.Creator<Trace> {

	@Override
	public Trace createFromParcel(Parcel source) {
		return new Trace(source);
	}

	@Override
	public Trace[] newArray(int size) {
		return new Trace[size];
	}
}
