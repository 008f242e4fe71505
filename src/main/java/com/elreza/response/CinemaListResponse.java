/*
 * Holds a cinema list reply: a page marker and a scope read from named fields, plus a list of
 * Vendor entries set from outside. Fields arrive through parseField or the Parcel constructor, and
 * writeToParcel writes them in the same order that the Parcel constructor reads them back.
 */
package com.elreza.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.elreza.entity.Vendor;

import java.util.List;

import org.xml.sax.Attributes;

public class CinemaListResponse extends BaseResponse {

	private String page;
	private String scope;

	private List<Vendor> cinemas;

	@Override
	public void parseField(String name, String value) {
		super.parseField(name, value);
		if ("p".equals(name)) {
			this.page = value;
		} else if ("sc".equals(name)) {
			this.scope = value;
		}
	}

	public CinemaListResponse() {
		super();
	}

	public CinemaListResponse(Attributes attrs) {
		super(attrs);
	}

	public CinemaListResponse(Parcel parcel) {
		super(parcel);
		this.page = parcel.readString();
		this.scope = parcel.readString();
		// A list that writeList wrote as null comes back null here, not as an empty list.
		this.cinemas = parcel.readArrayList(CinemaListResponse.class
				.getClassLoader());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(this.page);
		dest.writeString(this.scope);
		dest.writeList(this.cinemas);

	}

	public static final Parcelable.Creator<CinemaListResponse> CREATOR = new CinemaListResponseCreator();

	public String getPage() {
		return page == null ? "" : page.trim();
	}

	public void setPage(String page) {
		this.page = page;
	}

	public String getScope() {
		return scope == null ? "" : scope.trim();
	}

	public void setScope(String scope) {
		this.scope = scope;
	}

	public List<Vendor> getCinemas() {
		return cinemas;
	}

	public void setCinemas(List<Vendor> cinemas) {
		this.cinemas = cinemas;
	}
}
