/*
 * Holds a draw result: its start time and a nested LuckyPerson. Every attribute passed to setField
 * also goes to the LuckyPerson, which is created on the first call, so starttime reaches both
 * objects. The parcel carries the start time first, then the person via writeValue and readValue.
 */
package com.elreza.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.xml.sax.Attributes;

public class LycjResult extends BaseEntity {
    private String startTime;// 开奖时间
    private LuckyPerson luckyPerson;
 
    public static final Parcelable.Creator<LycjResult> CREATOR = new LycjResultCreator();

    public LycjResult(Parcel source) {
	this.startTime = source.readString();
	this.luckyPerson = (LuckyPerson) source.readValue(LycjResult.class.getClassLoader());

    }

    public LycjResult(Attributes attributes) {
	super(attributes);
    }

    public LycjResult() {
    }

    @Override
    public int describeContents() {
	return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
	dest.writeString(startTime);
	dest.writeValue(luckyPerson);
    }

    @Override
    public void setField(String qName, String value) {
	if ("starttime".equals(qName)) {
	    startTime = value;
	}
	// An object built without attributes keeps luckyPerson null until the first field arrives or
	// setLuckyPerson is called.
	if (luckyPerson == null) {
	    luckyPerson = new LuckyPerson();
	}
	luckyPerson.setField(qName, value);
    }

    public String getStartTime() {
	return startTime == null ? "" : startTime.trim();
    }

    public void setStartTime(String startTime) {
	this.startTime = startTime;
    }

    public LuckyPerson getLuckyPerson() {
	return luckyPerson;
    }

    public void setLuckyPerson(LuckyPerson luckyPerson) {
	this.luckyPerson = luckyPerson;
    }

 

}
