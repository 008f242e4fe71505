package com.elreza.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a Reply from a parcel; the reading is left to the Reply(Parcel) constructor.
 */
final class ReplyCreator implements Parcelable.Creator<Reply> {

	@Override
	public Reply createFromParcel(Parcel source) {
		return new Reply(source);
	}

	@Override
	public Reply[] newArray(int size) {
		return new Reply[size];
	}
}
