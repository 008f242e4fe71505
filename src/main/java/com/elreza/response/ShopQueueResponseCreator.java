package com.elreza.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a ShopQueueResponse from a parcel; the reading is left to the ShopQueueResponse(Parcel) constructor, which
 * mirrors its writeToParcel.
 */
final class ShopQueueResponseCreator implements Parcelable.Creator<ShopQueueResponse> {

	@Override
	public ShopQueueResponse createFromParcel(Parcel source) {
		return new ShopQueueResponse(source);
	}

	@Override
	public ShopQueueResponse[] newArray(int size) {
		return new ShopQueueResponse[size];
	}
}
