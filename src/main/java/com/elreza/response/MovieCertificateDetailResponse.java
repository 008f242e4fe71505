/*
 * Carries a single MovieCertificate on top of BaseResponse. parseField adds nothing to the
 * parent's handling, so the certificate is set through its setter or read from a Parcel after the
 * parent's fields.
 */
package com.elreza.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.elreza.entity.MovieCertificate;

public class MovieCertificateDetailResponse extends BaseResponse {

	public static final Parcelable.Creator<MovieCertificateDetailResponse> CREATOR = new MovieCertificateDetailResponseCreator();
	private MovieCertificate certificate;

	public MovieCertificateDetailResponse() {
	}

	@Override
	public void parseField(String name, String attr) {
		super.parseField(name, attr);
	}

	public MovieCertificateDetailResponse(Parcel source) {
		super(source);
		certificate = (MovieCertificate) source.readValue(MovieCertificateDetailResponse.class.getClassLoader());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		// writeValue stores a type marker with the object, so readValue can restore it, or null,
		// using the given class loader.
		dest.writeValue(certificate);
	}

	public MovieCertificate getCertificate() {
		return certificate;
	}

	public void setCertificate(MovieCertificate certificate) {
		this.certificate = certificate;
	}

}
