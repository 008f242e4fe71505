package com.elreza.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.xml.sax.Attributes;

/**
 * 定位信息: the <loc> element of a locate reply; the city the server found for the coordinates.
 */
public class Locainfo extends BaseEntity {

	public static final Parcelable.Creator<Locainfo> CREATOR = new LocainfoCreator();

	private String city;

	public Locainfo() {
	}

	public Locainfo(Attributes attributes) {
		super(attributes);
	}

	/**
	 * Reads the fields in the order writeToParcel writes them.
	 */
	public Locainfo(Parcel source) {
		city = source.readString();
	}

	@Override
	public void setField(String name, String value) {
		if ("city".equals(name)) {
			city = value;
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(city);
	}

	public String getCity() {
		return city == null ? "" : city.trim();
	}

}
