package com.elreza.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a Category from a parcel; the reading is left to the Category(Parcel) constructor, which
 * mirrors its writeToParcel.
 */
final class CategoryCreator implements Parcelable.Creator<Category> {

	@Override
	public Category createFromParcel(Parcel source) {
		return new Category(source);
	}

	@Override
	public Category[] newArray(int size) {
		return new Category[size];
	}
}
