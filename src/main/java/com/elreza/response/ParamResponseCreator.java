package com.elreza.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a ParamResponse from a parcel; the reading is left to the ParamResponse(Parcel) constructor, which
 * mirrors its writeToParcel.
 */
final class ParamResponseCreator implements Parcelable.Creator<ParamResponse> {

	@Override
	public ParamResponse createFromParcel(Parcel source) {
		return new ParamResponse(source);
	}

	@Override
	public ParamResponse[] newArray(int size) {
		return new ParamResponse[size];
	}
}
