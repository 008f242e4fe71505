package com.elreza.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.xml.sax.Attributes;

/**
 * 收货地址: the default delivery address of the order form (id, address text, and whether it lies
 * in the delivery range, "1" = in range).
 */
public class Address extends BaseEntity {

	public static final Parcelable.Creator<Address> CREATOR = new AddressCreator();

	private String id;
	private String address;
	private String inRange;

	public Address() {
	}

	public Address(Attributes attributes) {
		super(attributes);
	}

	/**
	 * Reads the fields in the order writeToParcel writes them.
	 */
	public Address(Parcel source) {
		id = source.readString();
		address = source.readString();
		inRange = source.readString();
	}

	@Override
	public void setField(String name, String value) {
		if ("id".equals(name)) {
			id = value;
		} else if ("address".equals(name)) {
			address = value;
		} else if ("inrange".equals(name)) {
			inRange = value;
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(address);
		dest.writeString(inRange);
	}

	public String getId() {
		return id == null ? "" : id.trim();
	}

	public String getAddress() {
		return address == null ? "" : address.trim();
	}

	public String getInRange() {
		return inRange == null ? "" : inRange.trim();
	}

}
