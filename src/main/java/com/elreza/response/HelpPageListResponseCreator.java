package com.elreza.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a HelpPageListResponse from a parcel; the reading is left to the HelpPageListResponse(Parcel) constructor, which
 * mirrors its writeToParcel.
 */
final class HelpPageListResponseCreator implements Parcelable.Creator<HelpPageListResponse> {

	@Override
	public HelpPageListResponse createFromParcel(Parcel source) {
		return new HelpPageListResponse(source);
	}

	@Override
	public HelpPageListResponse[] newArray(int size) {
		return new HelpPageListResponse[size];
	}
}
