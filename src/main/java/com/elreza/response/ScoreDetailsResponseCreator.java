package com.elreza.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a ScoreDetailsResponse from a parcel; the reading is left to the ScoreDetailsResponse(Parcel) constructor, which
 * mirrors its writeToParcel.
 */
final class ScoreDetailsResponseCreator implements Parcelable.Creator<ScoreDetailsResponse> {

	@Override
	public ScoreDetailsResponse createFromParcel(Parcel source) {
		return new ScoreDetailsResponse(source);
	}

	@Override
	public ScoreDetailsResponse[] newArray(int size) {
		return new ScoreDetailsResponse[size];
	}
}
