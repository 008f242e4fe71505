package com.elreza.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a PriceTable from a parcel; the reading is left to the PriceTable(Parcel) constructor, which
 * mirrors its writeToParcel.
 */
final class PriceTableCreator implements Parcelable.Creator<PriceTable> {

	@Override
	public PriceTable createFromParcel(Parcel source) {
		return new PriceTable(source);
	}

	@Override
	public PriceTable[] newArray(int size) {
		return new PriceTable[size];
	}
}
