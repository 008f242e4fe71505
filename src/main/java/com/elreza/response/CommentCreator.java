package com.elreza.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a CommentSummaryResponse from a parcel; the reading is left to the CommentSummaryResponse(Parcel) constructor, which
 * mirrors its writeToParcel.
 */
final class CommentCreator implements Parcelable.Creator<CommentSummaryResponse> {

	@Override
	public CommentSummaryResponse createFromParcel(Parcel source) {
		return new CommentSummaryResponse(source);
	}

	@Override
	public CommentSummaryResponse[] newArray(int size) {
		return new CommentSummaryResponse[size];
	}
}
