package com.elreza.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a RefreshAlipayTokenResponse from a parcel; the reading is left to the RefreshAlipayTokenResponse(Parcel) constructor, which
 * mirrors its writeToParcel.
 */
final class RefreshAlipayTokenResponseCreator implements Parcelable.Creator<RefreshAlipayTokenResponse> {

	@Override
	public RefreshAlipayTokenResponse createFromParcel(Parcel source) {
		return new RefreshAlipayTokenResponse(source);
	}

	@Override
	public RefreshAlipayTokenResponse[] newArray(int size) {
		return new RefreshAlipayTokenResponse[size];
	}
}
