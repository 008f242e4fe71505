/*
 * Holds a child item's id and name, filled from attributes through setField or carried in a Parcel
 * together with a CheckState kept in extra.
 */
package com.elreza.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.xml.sax.Attributes;

import com.elreza.creatorder.util.CheckState;

public class Child extends BaseEntity {
	
	private CheckState extra;
	
	
	public CheckState getExtra() {
		return extra;
	}

	public void setExtra(CheckState extra) {
		this.extra = extra;
	}
	
	
	private String id;
	private String name;

	public Child() {

	}

	public Child(Attributes attributes) {
		super(attributes);
	}

	@Override
	public void setField(String name, String value) {
		// extra is never set here; only the two names listed change a field.
		if ("id".equals(name))
			id = value;
		else if ("name".equals(name))
			this.name = value;
	}

	public Child(Parcel source) {
		id = source.readString();
		name = source.readString();
		// Order must match writeToParcel: id, name, then extra, which readValue may return as
		// null.
		extra = (CheckState) source.readValue(Child.class.getClassLoader());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(name);
		dest.writeValue(extra);
	}

	public static final Parcelable.Creator<Child> CREATOR = new ChildCreator();

	public String getId() {
		// Null reads as "" and padding is trimmed.
		return (id == null) ? "" : id.trim();
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return (name == null) ? "" : name.trim();
	}

	public void setName(String name) {
		this.name = name;
	}
	
}
