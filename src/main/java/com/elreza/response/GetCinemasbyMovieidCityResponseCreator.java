package com.elreza.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a GetCinemasbyMovieidCityResponse from a parcel; the reading is left to the GetCinemasbyMovieidCityResponse(Parcel) constructor, which
 * mirrors its writeToParcel.
 */
final class GetCinemasbyMovieidCityResponseCreator implements Parcelable.Creator<GetCinemasbyMovieidCityResponse> {

	@Override
	public GetCinemasbyMovieidCityResponse createFromParcel(Parcel source) {
		return new GetCinemasbyMovieidCityResponse(source);
	}

	@Override
	public GetCinemasbyMovieidCityResponse[] newArray(int size) {
		return new GetCinemasbyMovieidCityResponse[size];
	}
}
