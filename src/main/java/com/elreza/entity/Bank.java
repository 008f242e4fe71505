package com.elreza.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.xml.sax.Attributes;

/**
 * 银行: one bank of the card input form (id, name, and the comma separated input row types:
 * 1 phone, 2 name, 3 id card, 4 card number, 5 expiry).
 */
public class Bank extends BaseEntity {

	public static final Parcelable.Creator<Bank> CREATOR = new BankCreator();

	private String id;
	private String name;
	private String fieldTypes;

	public Bank() {
	}

	public Bank(Attributes attributes) {
		super(attributes);
	}

	/**
	 * Reads the fields in the order writeToParcel writes them.
	 */
	public Bank(Parcel source) {
		id = source.readString();
		name = source.readString();
		fieldTypes = source.readString();
	}

	@Override
	public void setField(String name, String value) {
		if ("id".equals(name)) {
			id = value;
		} else if ("name".equals(name)) {
			this.name = value;
		} else if ("fields".equals(name) || "fieldtypes".equals(name)) {
			fieldTypes = value;
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(name);
		dest.writeString(fieldTypes);
	}

	public String getId() {
		return id == null ? "" : id.trim();
	}

	public String getName() {
		return name == null ? "" : name.trim();
	}

	public String getFieldTypes() {
		return fieldTypes == null ? "" : fieldTypes.trim();
	}

}
