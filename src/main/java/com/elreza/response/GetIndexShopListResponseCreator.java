package com.elreza.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a GetIndexShopListResponse from a parcel; the reading is left to the GetIndexShopListResponse(Parcel) constructor, which
 * mirrors its writeToParcel.
 */
final class GetIndexShopListResponseCreator implements Parcelable.Creator<GetIndexShopListResponse> {

	@Override
	public GetIndexShopListResponse createFromParcel(Parcel source) {
		return new GetIndexShopListResponse(source);
	}

	@Override
	public GetIndexShopListResponse[] newArray(int size) {
		return new GetIndexShopListResponse[size];
	}
}
