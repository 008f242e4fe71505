package com.elreza.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.xml.sax.Attributes;

/**
 * 中奖者: one winner of a lottery round (name, phone, prize).
 */
public class LuckyPerson extends BaseEntity {

	public static final Parcelable.Creator<LuckyPerson> CREATOR = new LuckyPersonCreator();

	private String name;
	private String mobile;
	private String prize;

	public LuckyPerson() {
	}

	public LuckyPerson(Attributes attributes) {
		super(attributes);
	}

	/**
	 * Reads the fields in the order writeToParcel writes them.
	 */
	public LuckyPerson(Parcel source) {
		name = source.readString();
		mobile = source.readString();
		prize = source.readString();
	}

	@Override
	public void setField(String name, String value) {
		if ("name".equals(name) || "username".equals(name)) {
			name = value;
		} else if ("mobile".equals(name) || "phone".equals(name)) {
			mobile = value;
		} else if ("prize".equals(name)) {
			prize = value;
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(name);
		dest.writeString(mobile);
		dest.writeString(prize);
	}

	public String getName() {
		return name == null ? "" : name.trim();
	}

	public String getMobile() {
		return mobile == null ? "" : mobile.trim();
	}

	public String getPrize() {
		return prize == null ? "" : prize.trim();
	}

}
