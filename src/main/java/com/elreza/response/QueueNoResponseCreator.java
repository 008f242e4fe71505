package com.elreza.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a QueueNoResponse from a parcel; the reading is left to the QueueNoResponse(Parcel) constructor, which
 * mirrors its writeToParcel.
 */
final class QueueNoResponseCreator implements Parcelable.Creator<QueueNoResponse> {

	@Override
	public QueueNoResponse createFromParcel(Parcel source) {
		return new QueueNoResponse(source);
	}

	@Override
	public QueueNoResponse[] newArray(int size) {
		return new QueueNoResponse[size];
	}
}
