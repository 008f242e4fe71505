package com.elreza.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a ChangePWDResponse from a parcel; the reading is left to the ChangePWDResponse(Parcel) constructor, which
 * mirrors its writeToParcel.
 */
final class ChangePWDResponseCreator implements Parcelable.Creator<ChangePWDResponse> {

	@Override
	public ChangePWDResponse createFromParcel(Parcel source) {
		return new ChangePWDResponse(source);
	}

	@Override
	public ChangePWDResponse[] newArray(int size) {
		return new ChangePWDResponse[size];
	}
}
