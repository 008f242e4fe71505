package com.elreza.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a FavoriteGoodsIdResponse from a parcel; the reading is left to the FavoriteGoodsIdResponse(Parcel) constructor, which
 * mirrors its writeToParcel.
 */
final class FavoriteGoodsIdResponseCreator implements Parcelable.Creator<FavoriteGoodsIdResponse> {

	@Override
	public FavoriteGoodsIdResponse createFromParcel(Parcel source) {
		return new FavoriteGoodsIdResponse(source);
	}

	@Override
	public FavoriteGoodsIdResponse[] newArray(int size) {
		return new FavoriteGoodsIdResponse[size];
	}
}
