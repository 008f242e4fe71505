/*
 * Holds a page of MovieCertificate entries. parseField reads the page from "p", and the list comes
 * from its setter or from a Parcel. The Parcel carries the parent's data, then the list, then the
 * page.
 */
package com.elreza.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.elreza.entity.MovieCertificate;

import java.util.List;

public class MovieCertificatesResponse extends BaseResponse {

	public static final Parcelable.Creator<MovieCertificatesResponse> CREATOR = new MovieCertificatesResponseCreator();

	private List<MovieCertificate> certificates;
	private String page;// 分页

	public MovieCertificatesResponse() {
	}

	@Override
	public void parseField(String name, String attr) {
		super.parseField(name, attr);
		if ("p".equals(name)) {
			page = attr;
		}
	}

	public MovieCertificatesResponse(Parcel source) {
		super(source);
		// The read order must match writeToParcel exactly, because Parcel values are positional.
		certificates = source.readArrayList(MovieCertificatesResponse.class.getClassLoader());
		page = source.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeList(certificates);
		dest.writeString(page);
	}

	public List<MovieCertificate> getCertificates() {
		return certificates;
	}

	public void setCertificates(List<MovieCertificate> certificates) {
		this.certificates = certificates;
	}

	public String getPage() {
		// Null becomes "" with no trimming.
		return page == null ? "" : page;
	}

	public void setPage(String page) {
		this.page = page;
	}

}
