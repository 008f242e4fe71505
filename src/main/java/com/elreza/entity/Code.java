/*
 * Holds a code entry's title and id, filled from attributes through setField or carried in a
 * Parcel; getters return "" for null and trim.
 */
package com.elreza.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.xml.sax.Attributes;

public class Code extends BaseEntity {
	private String title;
	private String codeId;

	public Code() {

	}

	public Code(Attributes attributes) {
		super(attributes);
	}

	@Override
	public void setField(String name, String value) {
		// The attribute named "id" fills codeId; any other name is ignored.
		if ("title".equals(name))
			title = value;
		else if ("id".equals(name))
			codeId = value;
	}

	public Code(Parcel source) {
		// Title is read before codeId, matching writeToParcel.
		title = source.readString();
		codeId = source.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(title);
		dest.writeString(codeId);
	}

	public static final Parcelable.Creator<Code> CREATOR = new CodeCreator();

	public String getTitle() {
		return (title == null) ? "" : title.trim();
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getCodeId() {
		return (codeId == null) ? "" : codeId.trim();
	}

	public void setCodeId(String codeId) {
		this.codeId = codeId;
	}
}
