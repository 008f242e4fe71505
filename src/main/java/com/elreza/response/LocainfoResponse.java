/*
 * Pairs a Locainfo object with a city name over RcodeResponse. parseField takes city from the
 * "city" attribute, while locainfo is set through its setter or restored from a Parcel.
 */
package com.elreza.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.elreza.entity.Locainfo;

public class LocainfoResponse extends RcodeResponse {

	public static final Parcelable.Creator<LocainfoResponse> CREATOR = new LocainfoResponseCreator();
	private Locainfo locainfo;
	private String city;

	public LocainfoResponse() {
	}

	@Override
	public void parseField(String name, String attr) {
		super.parseField(name, attr);
		if ("city".equals(name)) {
			city = attr;
		}
	}

	/**
	 * Reads the parent's fields, then locainfo through readValue, then city, mirroring writeToParcel.
	 */
	public LocainfoResponse(Parcel source) {
		super(source);
		locainfo = (Locainfo) source.readValue(LocainfoResponse.class.getClassLoader());
		city = source.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		// writeValue stores a type marker with the object, so a null locainfo comes back as null
		// after the round trip.
		dest.writeValue(locainfo);
		dest.writeString(city);
	}

	public Locainfo getLocainfo() {
		return locainfo;
	}

	public void setLocainfo(Locainfo locainfo) {
		this.locainfo = locainfo;
	}

	public String getCity() {
		// Null becomes "" without trimming.
		return city == null ? "" : city;
	}

	public void setCity(String city) {
		this.city = city;
	}

}
