package com.elreza.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a CertificatesResponse from a parcel; the reading is left to the CertificatesResponse(Parcel) constructor, which
 * mirrors its writeToParcel.
 */
final class CertificatesResponseCreator implements Parcelable.Creator<CertificatesResponse> {

	@Override
	public CertificatesResponse createFromParcel(Parcel source) {
		return new CertificatesResponse(source);
	}

	@Override
	public CertificatesResponse[] newArray(int size) {
		return new CertificatesResponse[size];
	}
}
