/*
 * Holds a type, a description and a list of TwolvlInfoItem entries. XML attributes fill only type
 * and desc through setField. The list is set by setItems and travels in the Parcel after the two
 * strings.
 */
package com.elreza.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import org.xml.sax.Attributes;

public class TwolvlInfo extends BaseEntity {
	private String type;
	private String desc;
	private List<TwolvlInfoItem> items;

	public TwolvlInfo() {
	}

	public TwolvlInfo(Attributes attr) {
		super(attr);
	}

	@Override
	public void setField(String name, String value) {
		if ("type".equals(name)) {
			this.type = value;
		} else if ("desc".equals(name)) {
			this.desc = value;
		}
	}

	// writable
	public TwolvlInfo(Parcel parcel) {
		this.type = parcel.readString();
		this.desc = parcel.readString();
		// readArrayList rebuilds the list that writeList wrote, loading Parcelable elements with
		// the given class loader; the raw list it returns is assigned without checking element
		// types.
		this.items = parcel.readArrayList(TwolvlInfo.class.getClassLoader());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeString(this.type);
		parcel.writeString(this.desc);
		parcel.writeList(this.items);
	}

	public static final Parcelable.Creator<TwolvlInfo> CREATOR = new TwolvlInfoCreator();

	public String getType() {
		return this.type == null ? "" : this.type.trim();
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getDesc() {
		return this.desc == null ? "" : this.desc.trim();
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	/**
	 * Returns the stored list object itself, which is null until it is set or read from a Parcel.
	 */
	public List<TwolvlInfoItem> getItems() {
		return this.items;
	}

	public void setItems(List<TwolvlInfoItem> items) {
		this.items = items;
	}
}
