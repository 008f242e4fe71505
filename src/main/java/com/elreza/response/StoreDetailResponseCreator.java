package com.elreza.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a StoreDetailResponse from a parcel; the reading is left to the StoreDetailResponse(Parcel) constructor, which
 * mirrors its writeToParcel.
 */
final class StoreDetailResponseCreator implements Parcelable.Creator<StoreDetailResponse> {

	@Override
	public StoreDetailResponse createFromParcel(Parcel source) {
		return new StoreDetailResponse(source);
	}

	@Override
	public StoreDetailResponse[] newArray(int size) {
		return new StoreDetailResponse[size];
	}
}
