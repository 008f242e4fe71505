/*
 * Holds one time string and one message. setField sets them from XML attributes, and they travel
 * in a Parcel that reads time and then message, the order in which writeToParcel writes them.
 */
package com.elreza.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.xml.sax.Attributes;

public class Trace extends BaseEntity {
	private String time;
	private String message;

	public Trace() {
	}

	public Trace(Attributes attr) {
		super(attr);
	}

	@Override
	public void setField(String name, String value) {
		if ("time".equals(name)) {
			this.time = value;
		} else if ("message".equals(name)) {
			this.message = value;
		}
	}

	// writable
	public Trace(Parcel parcel) {
		this.time = parcel.readString();
		this.message = parcel.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeString(this.time);
		parcel.writeString(this.message);
	}

	public static final Parcelable.Creator<Trace> CREATOR = new TraceCreator();

	/**
	 * Trims the value and maps null to "", so callers can display it without checking for null.
	 */
	public String getTime() {
		return this.time == null ? "" : this.time.trim();
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getMessage() {
		return this.message == null ? "" : this.message.trim();
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
