package com.elreza.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a MovieCertificateDetailResponse from a parcel; the reading is left to the MovieCertificateDetailResponse(Parcel) constructor, which
 * mirrors its writeToParcel.
 */
final class MovieCertificateDetailResponseCreator implements Parcelable.Creator<MovieCertificateDetailResponse> {

	@Override
	public MovieCertificateDetailResponse createFromParcel(Parcel source) {
		return new MovieCertificateDetailResponse(source);
	}

	@Override
	public MovieCertificateDetailResponse[] newArray(int size) {
		return new MovieCertificateDetailResponse[size];
	}
}
