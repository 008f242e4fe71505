/*
 * Models an Item that also carries a position id, a shortcut flag, a city and three display
 * strings, and copies it between a database Cursor, XML attributes, ContentValues and a Parcel.
 * The three display strings share one "icon" column as a single "<->"-joined string: the Cursor
 * constructor splits it and populateValues joins it again. Which extra columns populateValues
 * writes depends on the runtime type of the inherited kind field. The Parcel constructor must read
 * its fields in the same order writeToParcel writes them, after the superclass part.
 */
package com.elreza.entity;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.xml.sax.Attributes;

import api.BaseDao;
import api.BaseDao.CinemaParamDao;
import api.BaseDao.NearbyParamDao;

public class ShortcutPosition extends Item {
	protected String positionId;
	protected boolean shortcut;
	protected String city;
	protected String primary;
	protected String secondary;
	protected String tertiary;

	public ShortcutPosition(Cursor cursor) {
		super(cursor);
		// getColumnIndex returns -1 when the query did not select a column, so each field is read
		// only when its column is present and otherwise stays null.
		int columnIndex = cursor.getColumnIndex("td");
		if (columnIndex > -1) {
			this.positionId = cursor.getString(columnIndex);
		}
		columnIndex = cursor.getColumnIndex("icon");
		if (columnIndex > -1) {
			String value = cursor.getString(columnIndex);
			if (!TextUtils.isEmpty(value)) {
				// stored as "primary<->secondary<->tertiary"
				String[] values = value.split("<->");
				// For example, "a<->b" gives primary "a" and secondary "b" and leaves tertiary
				// null; the length checks avoid an index error on strings with fewer parts.
				if (values.length > 0)
					this.primary = values[0];
				if (values.length > 1)
					secondary = values[1];
				if (values.length > 2)
					tertiary = values[2];
			}
		}
	}

	public ShortcutPosition(Attributes attr) {
		super(attr);
	}

	public ShortcutPosition() {
	}

	@Override
	protected void populateValues(ContentValues values) {
		super.populateValues(values);
		values.put("td", getPositionId());
		// Only NearbyParamDao kinds store the shortcut flag and the joined icon string; null parts
		// go through the getters and are written as empty strings, so null, "x", null is stored as
		// "<->x<->".
		if (this.kind instanceof NearbyParamDao) {
			values.put("isshortcut", Boolean.valueOf(this.shortcut));
			values.put("icon", getPrimary() + "<->" + getSecondary() + "<->"
					+ getTertiary());
		}
		// CinemaParamDao and MapParamDao kinds get no city column.
		if (!(this.kind instanceof CinemaParamDao) && !(this.kind instanceof BaseDao.MapParamDao))
			values.put("city", getCity());
	}

	@Override
	public void setField(String name, String value) {
		super.setField(name, value);
		if ("td".equals(name))
			this.positionId = value;
	}

	// writable
	public ShortcutPosition(Parcel parcel) {
		super(parcel);
		// The order positionId, primary, secondary, tertiary must match writeToParcel.
		this.positionId = parcel.readString();
		this.primary = parcel.readString();
		this.secondary = parcel.readString();
		this.tertiary = parcel.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		super.writeToParcel(parcel, flags);
		parcel.writeString(positionId);
		parcel.writeString(this.primary);
		parcel.writeString(this.secondary);
		parcel.writeString(tertiary);
	}

	public static final Parcelable.Creator<ShortcutPosition> CREATOR = new ShortcutPositionCreator();

	/**
	 * Null becomes "" and spaces are trimmed, so populateValues writes a non-null td value and ids
	 * that differ only in surrounding spaces give the same result.
	 */
	public String getPositionId() {
		if (positionId == null)
			return "";
		return positionId.trim();
	}

	public void setPositionId(String positionId) {
		this.positionId = positionId;
	}

	public void setShortcut(boolean shortcut) {
		this.shortcut = shortcut;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	@Override
	public boolean equals(Object obj) {
		// Two positions count as equal when either their names or their ids match; only when
		// neither matches does the decision fall to Item.equals.
		if (getItemName().equals(((ShortcutPosition) obj).getItemName())
				|| getItemId().equals(((ShortcutPosition) obj).getItemId()))
			return true;
		return super.equals(obj);
	}

	public String getPrimary() {
		return primary == null ? "" : primary;
	}

	public void setPrimary(String primary) {
		this.primary = primary;
	}

	public String getTertiary() {
		return tertiary == null ? "" : tertiary;
	}

	public void setTertiary(String tertiary) {
		this.tertiary = tertiary;
	}

	public String getSecondary() {
		return secondary == null ? "" : secondary;
	}

	public void setSecondary(String secondary) {
		this.secondary = secondary;
	}
}
