package com.elreza.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a ScoreDetail from a parcel; the reading is left to the ScoreDetail(Parcel) constructor.
 */
final class ScoreDetailCreator implements Parcelable.Creator<ScoreDetail> {

	@Override
	public ScoreDetail createFromParcel(Parcel source) {
		return new ScoreDetail(source);
	}

	@Override
	public ScoreDetail[] newArray(int size) {
		return new ScoreDetail[size];
	}
}
