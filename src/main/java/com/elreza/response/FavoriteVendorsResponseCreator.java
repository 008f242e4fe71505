package com.elreza.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a FavoriteVendorsResponse from a parcel; the reading is left to the FavoriteVendorsResponse(Parcel) constructor, which
 * mirrors its writeToParcel.
 */
final class FavoriteVendorsResponseCreator implements Parcelable.Creator<FavoriteVendorsResponse> {

	@Override
	public FavoriteVendorsResponse createFromParcel(Parcel source) {
		return new FavoriteVendorsResponse(source);
	}

	@Override
	public FavoriteVendorsResponse[] newArray(int size) {
		return new FavoriteVendorsResponse[size];
	}
}
