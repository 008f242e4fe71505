/*
 * Extends Item with a channel-hide string and a recent flag, loads it from a Cursor or from XML,
 * and saves it as ContentValues. Flags are stored as numbers, and a flag reads back as true only
 * when its column holds 1.
 */
package com.elreza.entity;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import org.xml.sax.Attributes;

public class Sort extends Item {
	private String channelHide;
	private boolean recent;

	public Sort() {
	}

	public Sort(Attributes attr) {
		super(attr);
	}

	public Sort(Cursor cursor) {
		super(cursor);
		// A column missing from the cursor leaves its field at the default, which is null for the
		// string and false for the flags.
		int columnIndex = cursor.getColumnIndex("channelhide");
		if (columnIndex > -1) {
			this.channelHide = cursor.getString(columnIndex);
		}
		columnIndex = cursor.getColumnIndex("def");
		if (columnIndex > -1) {
			// isDefault is an inherited field; only the stored value 1 makes it true.
			this.isDefault = cursor.getInt(columnIndex) == 1;
		}
		columnIndex = cursor.getColumnIndex("isrecent");
		if (columnIndex > -1) {
			this.recent = (cursor.getInt(columnIndex) == 1);
		}
	}

	@Override
	protected void populateValues(ContentValues values) {
		super.populateValues(values);
		values.put("id", getItemId());
		values.put("name", getItemName());
		values.put("channelhide", getChannelHide());
		// ContentValues stores these Booleans, and SQLite keeps them as 1 or 0, which matches the
		// == 1 checks in the Cursor constructor.
		values.put("def", Boolean.valueOf(this.isDefault));
		values.put("isrecent", Boolean.valueOf(isRecent()));
	}

	@Override
	public void setField(String name, String value) {
		super.setField(name, value);
		if ("channelhide".equals(name))
			this.channelHide = value;
		else if ("recent".equals(name)) {
			// Only the exact string "1" sets recent; any other value, including "true" or null,
			// clears it.
			this.recent = "1".equals(value);
		}
	}

	// writable
	public Sort(Parcel parcel) {
		// Reads only the Item part, matching writeToParcel, which writes nothing beyond the
		// superclass.
		super(parcel);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		super.writeToParcel(parcel, flags);
	}

	public static final Parcelable.Creator<Sort> CREATOR = new SortCreator();

	public String getChannelHide() {
		return this.channelHide == null ? "" : this.channelHide;
	}

	public void setChannelHide(String channelHide) {
		this.channelHide = channelHide;
	}

	public boolean isRecent() {
		return this.recent;
	}

	public void setRecent(boolean recent) {
		this.recent = recent;
	}
}
