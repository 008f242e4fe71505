package com.elreza.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a RemindResponse from a parcel; the reading is left to the RemindResponse(Parcel) constructor, which
 * mirrors its writeToParcel.
 */
final class RemindResponseCreator implements Parcelable.Creator<RemindResponse> {

	@Override
	public RemindResponse createFromParcel(Parcel source) {
		return new RemindResponse(source);
	}

	@Override
	public RemindResponse[] newArray(int size) {
		return new RemindResponse[size];
	}
}
