package com.elreza.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a NoticeResponse from a parcel; the reading is left to the NoticeResponse(Parcel) constructor, which
 * mirrors its writeToParcel.
 */
final class NoticeResponseCreator implements Parcelable.Creator<NoticeResponse> {

	@Override
	public NoticeResponse createFromParcel(Parcel source) {
		return new NoticeResponse(source);
	}

	@Override
	public NoticeResponse[] newArray(int size) {
		return new NoticeResponse[size];
	}
}
