package com.elreza.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a Topic from a parcel; the reading is left to the Topic(Parcel) constructor, which
 * mirrors its writeToParcel.
 */
final class TopicCreator implements Parcelable.Creator<Topic> {

	@Override
	public Topic createFromParcel(Parcel source) {
		return new Topic(source);
	}

	@Override
	public Topic[] newArray(int size) {
		return new Topic[size];
	}
}
