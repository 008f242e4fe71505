package com.elreza.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a GroupBuysResponse from a parcel; the reading is left to the GroupBuysResponse(Parcel) constructor, which
 * mirrors its writeToParcel.
 */
final class GroupBuysResponseCreator implements Parcelable.Creator<GroupBuysResponse> {

	@Override
	public GroupBuysResponse createFromParcel(Parcel source) {
		return new GroupBuysResponse(source);
	}

	@Override
	public GroupBuysResponse[] newArray(int size) {
		return new GroupBuysResponse[size];
	}
}
