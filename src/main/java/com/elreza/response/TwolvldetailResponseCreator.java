package com.elreza.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a TwolvldetailResponse from a parcel; the reading is left to the TwolvldetailResponse(Parcel) constructor, which
 * mirrors its writeToParcel.
 */
final class TwolvldetailResponseCreator implements Parcelable.Creator<TwolvldetailResponse> {

	@Override
	public TwolvldetailResponse createFromParcel(Parcel source) {
		return new TwolvldetailResponse(source);
	}

	@Override
	public TwolvldetailResponse[] newArray(int size) {
		return new TwolvldetailResponse[size];
	}
}
