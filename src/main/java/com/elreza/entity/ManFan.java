/*
 * Reads an offer from SAX attributes: parseAttributes passes each attribute to setField, which
 * keeps only mfdesc and mfprice and ignores the rest. The price stays text exactly as given.
 * Getters trim and turn null into "". The Parcel constructor reads description then price,
 * matching writeToParcel.
 */
package com.elreza.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.xml.sax.Attributes;

/** 
 * 满返活动信息的实体类，包含满返金额信息
 */
public class ManFan implements Parcelable{

	private String description;
	private String price;
	
	public static final Creator<ManFan> CREATOR = new ManFanCreator();

	
	public ManFan() {
	}

	public ManFan(Attributes attributes) {
		parseAttributes(attributes);
	}

	public void parseAttributes(Attributes attributes) {
		// With no attributes the loop does nothing and both fields stay null, so the getters
		// return "".
		for (int i=0; i<attributes.getLength(); i++) {
			String name = attributes.getLocalName(i);
			String value = attributes.getValue(name);
			setField(name, value);
		}
	}

	public void setField(String qName, String value) {
		if ("mfdesc".equals(qName)) {
			description = value;
		} else if ("mfprice".equals(qName)) {
			price = value;
		}
	}
	
	
	public ManFan(Parcel source) {
		this.description = source.readString();
		this.price = source.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(description);
		dest.writeString(price);
	}

	public String getDescription() {
		return description == null ? "" : description.trim();
	}

	public String getPrice() {
		return price == null ? "" : price.trim();
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	
}
