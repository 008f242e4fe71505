package com.elreza.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a Card from a parcel; the reading is left to the Card(Parcel) constructor, which
 * mirrors its writeToParcel.
 */
final class CardCreator implements Parcelable.Creator<Card> {

	@Override
	public Card createFromParcel(Parcel source) {
		return new Card(source);
	}

	@Override
	public Card[] newArray(int size) {
		return new Card[size];
	}
}
