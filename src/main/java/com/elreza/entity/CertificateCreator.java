package com.elreza.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a Certificate from a parcel; the reading is left to the Certificate(Parcel) constructor, which
 * mirrors its writeToParcel.
 */
final class CertificateCreator implements Parcelable.Creator<Certificate> {

	@Override
	public Certificate createFromParcel(Parcel source) {
		return new Certificate(source);
	}

	@Override
	public Certificate[] newArray(int size) {
		return new Certificate[size];
	}
}
