package com.elreza.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a SearchLike from a parcel; the reading is left to the SearchLike(Parcel) constructor, which
 * mirrors its writeToParcel.
 */
final class SearchLikeCreator implements Parcelable.Creator<SearchLike> {

	@Override
	public SearchLike createFromParcel(Parcel source) {
		return new SearchLike(source);
	}

	@Override
	public SearchLike[] newArray(int size) {
		return new SearchLike[size];
	}
}
