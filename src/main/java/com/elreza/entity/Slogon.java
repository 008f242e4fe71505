/*
 * Holds a link target and a description that are parsed from XML attributes and passed between
 * components as a Parcel; the Parcel constructor reads href and then desc, the order in which
 * writeToParcel writes them.
 */
package com.elreza.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.xml.sax.Attributes;

public class Slogon extends BaseEntity {
	private String href;
	private String desc;

	public Slogon() {
	}

	public Slogon(Attributes attr) {
		applyAttributes(attr);
	}

	public void applyAttributes(Attributes attr) {
		// Looks up each value by its local name and hands the pair to setField, which ignores any
		// name other than href and desc.
		for (int i = 0, count = attr.getLength(); i < count; ++i) {
			String name = attr.getLocalName(i);
			final String value = attr.getValue(name);
			setField(name, value);
		}
	}

	@Override
	public void setField(String name, String value) {
		if ("href".equals(name)) {
			this.href = value;
		} else if ("desc".equals(name)) {
			this.desc = value;
		}
	}

	public Slogon(Parcel parcel) {
		this.href = parcel.readString();
		this.desc = parcel.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeString(this.href);
		parcel.writeString(this.desc);
	}

	public static final Parcelable.Creator<Slogon> CREATOR = new SlogonCreator();

	public String getHref() {
		// A stored value equal to the literal "href" is treated as absent, like null, so callers
		// get "" instead.
		return this.href == null || "href".equals(this.href) ? "" : this.href.trim();
	}

	public void setHref(String href) {
		this.href = href;
	}

	public String getDesc() {
		return this.desc == null ? "" : this.desc.trim();
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}
}
