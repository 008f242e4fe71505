/*
 * Describes a splash image by its icon, description, begin and end time strings and a path, and
 * copies it between a Cursor row, XML attributes, ContentValues and a Parcel. Cursor columns and
 * ContentValues keys share the same lower-case names. Getters trim values and turn null into "",
 * so populateValues writes "" rather than null for unset fields. The Parcel constructor reads all
 * five fields in the order writeToParcel writes them.
 */
package com.elreza.entity;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import org.xml.sax.Attributes;

public class SplashScreen extends BaseEntity {
	private String icon;
	private String desc;
	private String beginTime;
	private String endTime;
	private String path;

	public SplashScreen() {
	}

	public SplashScreen(Cursor cursor) {
		// Each column is read only if the query selected it; getColumnIndex returns -1 otherwise,
		// and the field stays null.
		int columnIndex = cursor.getColumnIndex("icon");
		if (columnIndex > -1) {
			this.icon = cursor.getString(columnIndex);
		}
		columnIndex = cursor.getColumnIndex("desc");
		if (columnIndex > -1) {
			this.desc = cursor.getString(columnIndex);
		}
		columnIndex = cursor.getColumnIndex("begintime");
		if (columnIndex > -1) {
			this.beginTime = cursor.getString(columnIndex);
		}
		columnIndex = cursor.getColumnIndex("endtime");
		if (columnIndex > -1) {
			this.endTime = cursor.getString(columnIndex);
		}
		columnIndex = cursor.getColumnIndex("path");
		if (columnIndex > -1) {
			this.path = cursor.getString(columnIndex);
		}
	}

	public SplashScreen(Attributes attr) {
		super(attr);
	}

	@Override
	public void setField(String name, String value) {
		// Attribute names not matched here, path among them, are ignored, so an object built from
		// XML keeps path null and later saves it as "".
		if ("icon".equals(name)) {
			this.icon = value;
		} else if ("desc".equals(name)) {
			this.desc = value;
		} else if ("begintime".equals(name)) {
			this.beginTime = value;
		} else if ("endtime".equals(name)) {
			this.endTime = value;
		}
	}

	/**
	 * The order icon, desc, begintime, endtime, path must match writeToParcel.
	 */
	public SplashScreen(Parcel parcel) {
		this.icon = parcel.readString();
		this.desc = parcel.readString();
		this.beginTime = parcel.readString();
		this.endTime = parcel.readString();
		this.path = parcel.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeString(this.icon);
		parcel.writeString(this.desc);
		parcel.writeString(this.beginTime);
		parcel.writeString(this.endTime);
		parcel.writeString(this.path);
	}

	public static final Parcelable.Creator<SplashScreen> CREATOR = new SplashScreenCreator();

	@Override
	protected void populateValues(ContentValues values) {
		// Values pass through the getters, so " x " is stored as "x" and null is stored as "".
		values.put("icon", getIcon());
		values.put("desc", getDesc());
		values.put("begintime", getBeginTime());
		values.put("endtime", getEndTime());
		values.put("path", getPath());
	}

	public String getIcon() {
		return icon == null ? "" : icon.trim();
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getDesc() {
		return desc == null ? "" : desc.trim();
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getBeginTime() {
		return beginTime == null ? "" : beginTime.trim();
	}

	public void setBeginTime(String beginTime) {
		this.beginTime = beginTime;
	}

	public String getEndTime() {
		return endTime == null ? "" : endTime.trim();
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getPath() {
		return path == null ? "" : path.trim();
	}

	public void setPath(String path) {
		this.path = path;
	}
}
