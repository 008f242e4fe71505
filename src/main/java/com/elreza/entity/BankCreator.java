package com.elreza.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a Bank from a parcel; the reading is left to the Bank(Parcel) constructor.
 */
final class BankCreator implements Parcelable.Creator<Bank> {

	@Override
	public Bank createFromParcel(Parcel source) {
		return new Bank(source);
	}

	@Override
	public Bank[] newArray(int size) {
		return new Bank[size];
	}
}
