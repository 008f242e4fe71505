package com.elreza.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a ChoiceVendorsResponse from a parcel; the reading is left to the ChoiceVendorsResponse(Parcel) constructor, which
 * mirrors its writeToParcel.
 */
final class ChoiceVendorsResponseCreator implements Parcelable.Creator<ChoiceVendorsResponse> {

	@Override
	public ChoiceVendorsResponse createFromParcel(Parcel source) {
		return new ChoiceVendorsResponse(source);
	}

	@Override
	public ChoiceVendorsResponse[] newArray(int size) {
		return new ChoiceVendorsResponse[size];
	}
}
