package com.elreza.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a ContractStateResponse from a parcel; the reading is left to the ContractStateResponse(Parcel) constructor, which
 * mirrors its writeToParcel.
 */
final class ContractStateResponseCreator implements Parcelable.Creator<ContractStateResponse> {

	@Override
	public ContractStateResponse createFromParcel(Parcel source) {
		return new ContractStateResponse(source);
	}

	@Override
	public ContractStateResponse[] newArray(int size) {
		return new ContractStateResponse[size];
	}
}
