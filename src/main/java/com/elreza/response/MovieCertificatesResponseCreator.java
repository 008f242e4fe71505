package com.elreza.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a MovieCertificatesResponse from a parcel; the reading is left to the MovieCertificatesResponse(Parcel) constructor, which
 * mirrors its writeToParcel.
 */
final class MovieCertificatesResponseCreator implements Parcelable.Creator<MovieCertificatesResponse> {

	@Override
	public MovieCertificatesResponse createFromParcel(Parcel source) {
		return new MovieCertificatesResponse(source);
	}

	@Override
	public MovieCertificatesResponse[] newArray(int size) {
		return new MovieCertificatesResponse[size];
	}
}
