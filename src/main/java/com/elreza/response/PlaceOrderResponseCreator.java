package com.elreza.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a PlaceOrderResponse from a parcel; the reading is left to the PlaceOrderResponse(Parcel) constructor, which
 * mirrors its writeToParcel.
 */
final class PlaceOrderResponseCreator implements Parcelable.Creator<PlaceOrderResponse> {

	@Override
	public PlaceOrderResponse createFromParcel(Parcel source) {
		return new PlaceOrderResponse(source);
	}

	@Override
	public PlaceOrderResponse[] newArray(int size) {
		return new PlaceOrderResponse[size];
	}
}
