package com.elreza.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a OrderRefundStateResponse from a parcel; the reading is left to the OrderRefundStateResponse(Parcel) constructor, which
 * mirrors its writeToParcel.
 */
final class OrderRefundStateResponseCreator implements Parcelable.Creator<OrderRefundStateResponse> {

	@Override
	public OrderRefundStateResponse createFromParcel(Parcel source) {
		return new OrderRefundStateResponse(source);
	}

	@Override
	public OrderRefundStateResponse[] newArray(int size) {
		return new OrderRefundStateResponse[size];
	}
}
