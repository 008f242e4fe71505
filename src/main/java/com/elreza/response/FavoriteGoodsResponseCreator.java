package com.elreza.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a FavoriteGoodsResponse from a parcel; the reading is left to the FavoriteGoodsResponse(Parcel) constructor, which
 * mirrors its writeToParcel.
 */
final class FavoriteGoodsResponseCreator implements Parcelable.Creator<FavoriteGoodsResponse> {

	@Override
	public FavoriteGoodsResponse createFromParcel(Parcel source) {
		return new FavoriteGoodsResponse(source);
	}

	@Override
	public FavoriteGoodsResponse[] newArray(int size) {
		return new FavoriteGoodsResponse[size];
	}
}
