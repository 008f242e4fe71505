/*
 * Holds an id, a title, a default value, a current id and a price string. It is read from a Cursor
 * or from XML attributes, written to ContentValues and sent through a Parcel. The sources cover
 * different fields: the Cursor and ContentValues use id, title, def and curid, XML sets id, title,
 * def and gbprice, and the Parcel carries all five in one fixed order.
 */
package com.elreza.entity;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import org.xml.sax.Attributes;

public class Tcgb extends BaseEntity {
	private String id;
	private String title;
	private String defaultValue;
	private String curId;
	private String gbPrice;

	public Tcgb() {
	}

	public Tcgb(Cursor cursor) {
		// A missing column leaves its field null; def is read as a string, not as a flag.
		int columnIndex = cursor.getColumnIndex("id");
		if (columnIndex > -1) {
			this.id = cursor.getString(columnIndex);
		}
		columnIndex = cursor.getColumnIndex("title");
		if (columnIndex > -1) {
			this.title = cursor.getString(columnIndex);
		}
		columnIndex = cursor.getColumnIndex("def");
		if (columnIndex > -1) {
			this.defaultValue = cursor.getString(columnIndex);
		}
		columnIndex = cursor.getColumnIndex("curid");
		if (columnIndex > -1) {
			this.curId = cursor.getString(columnIndex);
		}
	}

	public Tcgb(Attributes attr) {
		super(attr);
	}

	@Override
	public void setField(String name, String value) {
		if ("id".equals(name))
			this.id = value;
		else if ("title".equals(name))
			this.title = value;
		else if ("def".equals(name))
			this.defaultValue = value;
		else if ("gbprice".equals(name))
			this.gbPrice = value;
	}

	// writable
	public Tcgb(Parcel parcel) {
		// The read order id, title, def, curid, gbprice must mirror writeToParcel.
		this.id = parcel.readString();
		this.title = parcel.readString();
		this.defaultValue = parcel.readString();
		this.curId = parcel.readString();
		this.gbPrice = parcel.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeString(this.id);
		parcel.writeString(this.title);
		parcel.writeString(this.defaultValue);
		parcel.writeString(this.curId);
		parcel.writeString(this.gbPrice);
	}

	public static final Parcelable.Creator<Tcgb> CREATOR = new TcgbCreator();

	@Override
	protected void populateValues(ContentValues values) {
		// Raw fields are written rather than the trimming getters, so null values are stored as
		// SQL NULL and surrounding spaces are kept.
		values.put("id", this.id);
		values.put("title", this.title);
		values.put("def", this.defaultValue);
		values.put("curid", this.curId);
	}

	public String getId() {
		return this.id == null ? "" : this.id.trim();
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return this.title == null ? "" : this.title.trim();
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDefaultValue() {
		return this.defaultValue == null ? "" : this.defaultValue.trim();
	}

	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
	}

	/**
	 * Returns the raw field, which can be null, unlike the trimming getters above.
	 */
	public String getCurId() {
		return curId;
	}

	public void setCurId(String curId) {
		this.curId = curId;
	}

	/**
	 * Returns "" for null but, unlike the id and title getters, keeps surrounding spaces.
	 */
	public String getGbPrice() {
		return gbPrice == null ? "" : gbPrice;
	}

	public void setGbPrice(String gbPrice) {
		this.gbPrice = gbPrice;
	}
}
