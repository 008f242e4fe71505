package com.elreza.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a MessagesResponse from a parcel; the reading is left to the MessagesResponse(Parcel) constructor, which
 * mirrors its writeToParcel.
 */
final class MessagesResponseCreator implements Parcelable.Creator<MessagesResponse> {

	@Override
	public MessagesResponse createFromParcel(Parcel source) {
		return new MessagesResponse(source);
	}

	@Override
	public MessagesResponse[] newArray(int size) {
		return new MessagesResponse[size];
	}
}
