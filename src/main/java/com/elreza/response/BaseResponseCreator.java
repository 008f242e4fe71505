package com.elreza.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a BaseResponse from a parcel; the reading is left to the BaseResponse(Parcel) constructor, which
 * mirrors its writeToParcel.
 */
final class BaseResponseCreator implements Parcelable.Creator<BaseResponse> {

	@Override
	public BaseResponse createFromParcel(Parcel source) {
		return new BaseResponse(source);
	}

	@Override
	public BaseResponse[] newArray(int size) {
		return new BaseResponse[size];
	}
}
