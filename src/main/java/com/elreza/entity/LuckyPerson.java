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
	private String number;
	private String userId;
	private String time;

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
		number = source.readString();
		userId = source.readString();
		time = source.readString();
	}

	@Override
	public void setField(String name, String value) {
		if ("name".equals(name) || "username".equals(name)) {
			this.name = value;
		} else if ("mobile".equals(name) || "phone".equals(name)) {
			mobile = value;
		} else if ("prize".equals(name)) {
			prize = value;
		} else if ("number".equals(name)) {
			number = value;
		} else if ("userid".equals(name)) {
			userId = value;
		} else if ("time".equals(name)) {
			time = value;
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
		dest.writeString(number);
		dest.writeString(userId);
		dest.writeString(time);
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

	public String getNumber() {
		return number == null ? "" : number.trim();
	}

	public String getUserId() {
		return userId == null ? "" : userId.trim();
	}

	public String getTime() {
		return time == null ? "" : time.trim();
	}

}
