package com.elreza.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a RefundNodesResponse from a parcel; the reading is left to the RefundNodesResponse(Parcel) constructor, which
 * mirrors its writeToParcel.
 */
final class RefundNodesResponseCreator implements Parcelable.Creator<RefundNodesResponse> {

	@Override
	public RefundNodesResponse createFromParcel(Parcel source) {
		return new RefundNodesResponse(source);
	}

	@Override
	public RefundNodesResponse[] newArray(int size) {
		return new RefundNodesResponse[size];
	}
}
