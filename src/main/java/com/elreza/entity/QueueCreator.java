package com.elreza.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a Queue from a parcel; the reading is left to the Queue(Parcel) constructor, which
 * mirrors its writeToParcel.
 */
final class QueueCreator implements Parcelable.Creator<Queue> {

	@Override
	public Queue createFromParcel(Parcel source) {
		return new Queue(source);
	}

	@Override
	public Queue[] newArray(int size) {
		return new Queue[size];
	}
}
