/*
 * Holds a name, an icon and a URL. It is read from a Cursor row or from XML attributes, saved as
 * ContentValues and passed through a Parcel. The Cursor, XML and ContentValues keys are all name,
 * icon and url, and both sides of the Parcel use the order name, icon, url.
 */
package com.elreza.entity;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import org.xml.sax.Attributes;

public class UnionLogin extends BaseEntity {
	private String name;
	private String icon;
	private String url;

	public UnionLogin() {
	}

	public UnionLogin(Cursor cursor) {
		// A column the query did not select returns index -1 and leaves its field null.
		int columnIndex = cursor.getColumnIndex("name");
		if (columnIndex > -1) {
			this.name = cursor.getString(columnIndex);
		}
		columnIndex = cursor.getColumnIndex("icon");
		if (columnIndex > -1) {
			this.icon = cursor.getString(columnIndex);
		}
		columnIndex = cursor.getColumnIndex("url");
		if (columnIndex > -1) {
			this.url = cursor.getString(columnIndex);
		}
	}

	public UnionLogin(Attributes attr) {
		super(attr);
	}

	@Override
	public void setField(String name, String value) {
		if ("name".equals(name))
			this.name = value;
		else if ("icon".equals(name))
			this.icon = value;
		else if ("url".equals(name))
			this.url = value;
	}

	// writable
	public UnionLogin(Parcel parcel) {
		// Must read in the same order that writeToParcel writes.
		this.name = parcel.readString();
		this.icon = parcel.readString();
		this.url = parcel.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeString(this.name);
		parcel.writeString(this.icon);
		parcel.writeString(this.url);
	}

	public static final Parcelable.Creator<UnionLogin> CREATOR = new UnionLoginCreator();

	@Override
	protected void populateValues(ContentValues values) {
		// Raw fields are stored, so a null value stays SQL NULL; the trimming getters apply only
		// when a value is read.
		values.put("name", this.name);
		values.put("icon", this.icon);
		values.put("url", this.url);
	}

	/**
	 * Trims the value and returns "" for null, as do the icon and url getters.
	 */
	public String getName() {
		return this.name == null ? "" : this.name.trim();
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIcon() {
		return this.icon == null ? "" : this.icon.trim();
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getUrl() {
		return this.url == null ? "" : this.url.trim();
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
