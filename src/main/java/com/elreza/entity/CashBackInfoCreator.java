package com.elreza.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a CashBackInfo from a parcel; the reading is left to the CashBackInfo(Parcel) constructor, which
 * mirrors its writeToParcel.
 */
final class CashBackInfoCreator implements Parcelable.Creator<CashBackInfo> {

	@Override
	public CashBackInfo createFromParcel(Parcel source) {
		return new CashBackInfo(source);
	}

	@Override
	public CashBackInfo[] newArray(int size) {
		return new CashBackInfo[size];
	}
}
