package com.elreza.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a UploadPicResponse from a parcel; the reading is left to the UploadPicResponse(Parcel) constructor, which
 * mirrors its writeToParcel.
 */
final class UploadPicResponseCreator implements Parcelable.Creator<UploadPicResponse> {

	@Override
	public UploadPicResponse createFromParcel(Parcel source) {
		return new UploadPicResponse(source);
	}

	@Override
	public UploadPicResponse[] newArray(int size) {
		return new UploadPicResponse[size];
	}
}
