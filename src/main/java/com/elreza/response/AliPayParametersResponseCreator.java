package com.elreza.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a AliPayParametersResponse from a parcel; the reading is left to the AliPayParametersResponse(Parcel) constructor, which
 * mirrors its writeToParcel.
 */
final class AliPayParametersResponseCreator implements Parcelable.Creator<AliPayParametersResponse> {

	@Override
	public AliPayParametersResponse createFromParcel(Parcel source) {
		return new AliPayParametersResponse(source);
	}

	@Override
	public AliPayParametersResponse[] newArray(int size) {
		return new AliPayParametersResponse[size];
	}
}
