package com.elreza.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a OrderResponse from a parcel; the reading is left to the OrderResponse(Parcel) constructor, which
 * mirrors its writeToParcel.
 */
final class OrderResponseCreator implements Parcelable.Creator<OrderResponse> {

	@Override
	public OrderResponse createFromParcel(Parcel source) {
		return new OrderResponse(source);
	}

	@Override
	public OrderResponse[] newArray(int size) {
		return new OrderResponse[size];
	}
}
