package com.elreza.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a PayOrderResponse from a parcel; the reading is left to the PayOrderResponse(Parcel) constructor, which
 * mirrors its writeToParcel.
 */
final class PayOrderResponseCreator implements Parcelable.Creator<PayOrderResponse> {

	@Override
	public PayOrderResponse createFromParcel(Parcel source) {
		return new PayOrderResponse(source);
	}

	@Override
	public PayOrderResponse[] newArray(int size) {
		return new PayOrderResponse[size];
	}
}
