package com.elreza.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a NearbyParamResponse from a parcel; the reading is left to the NearbyParamResponse(Parcel) constructor, which
 * mirrors its writeToParcel.
 */
final class NearbyParamResponseCreator implements Parcelable.Creator<NearbyParamResponse> {

	@Override
	public NearbyParamResponse createFromParcel(Parcel source) {
		return new NearbyParamResponse(source);
	}

	@Override
	public NearbyParamResponse[] newArray(int size) {
		return new NearbyParamResponse[size];
	}
}
