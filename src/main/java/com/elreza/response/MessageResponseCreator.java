package com.elreza.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a MessageResponse from a parcel; the reading is left to the MessageResponse(Parcel) constructor, which
 * mirrors its writeToParcel.
 */
final class MessageResponseCreator implements Parcelable.Creator<MessageResponse> {

	@Override
	public MessageResponse createFromParcel(Parcel source) {
		return new MessageResponse(source);
	}

	@Override
	public MessageResponse[] newArray(int size) {
		return new MessageResponse[size];
	}
}
