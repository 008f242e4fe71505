/*
 * Holds a label and description pair parsed directly from SAX attributes without BaseEntity.
 * parseAttributes walks each attribute and hands its name and value to setField, which keeps only
 * label and desc. Getters trim and return "" for null. The parcel writes label then desc, and the
 * Parcel constructor reads them back in that order.
 */
package com.elreza.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.xml.sax.Attributes;

public class MDItem implements Parcelable {
	
	private String label;
	private String desc;
	
	public static final Creator<MDItem> CREATOR = new MDItemCreator();
	
	public MDItem() {
	}
	
	public MDItem(Attributes attributes) {
		parseAttributes(attributes);
	}

	public void parseAttributes(Attributes attributes) {
		int len = attributes.getLength();
		for (int i=0; i<len; i++) {
			String name = attributes.getLocalName(i);
			String value = attributes.getValue(name);
			setField(name, value);
		}
	}
	
	public void setField(String qName, String value) {
		// Unknown names fall through and are ignored; a repeated name overwrites the earlier
		// value.
		if ("label".equals(qName)) {
			label = value;
		} else if ("desc".equals(qName)) {
			desc = value;
		}
	}
	
	public MDItem(Parcel source) {
		this.label = source.readString();
		this.desc = source.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(label);
		dest.writeString(desc);
	}
	
	public String getLabel() {
		return label == null ? "": label.trim();
	}

	public String getDesc() {
		return desc == null ? "": desc.trim();
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}
	
}
