/*
 * Holds a topic's id, name, image URL and type. It is filled from a Cursor row or from XML
 * attributes, saved as ContentValues and passed through a Parcel. All four paths use the same
 * lower-case keys: id, name, imgurl and type. The Parcel constructor reads the fields in the order
 * writeToParcel writes them. Getters trim values and map null to "", while populateValues writes
 * the raw fields.
 */
package com.elreza.entity;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import org.xml.sax.Attributes;

public class Topic extends BaseEntity {
	private String id;
	private String name;
	private String imgUrl;
	private String type;

	public Topic() {
	}

	public Topic(Cursor cursor) {
		// A column the cursor lacks gives index -1 and leaves its field null.
		int columnIndex = cursor.getColumnIndex("id");
		if (columnIndex > -1) {
			this.id = cursor.getString(columnIndex);
		}
		columnIndex = cursor.getColumnIndex("name");
		if (columnIndex > -1) {
			this.name = cursor.getString(columnIndex);
		}
		columnIndex = cursor.getColumnIndex("imgurl");
		if (columnIndex > -1) {
			this.imgUrl = cursor.getString(columnIndex);
		}
		columnIndex = cursor.getColumnIndex("type");
		if (columnIndex > -1) {
			this.type = cursor.getString(columnIndex);
		}
	}

	public Topic(Attributes attr) {
		super(attr);
	}

	@Override
	public void setField(String name, String value) {
		// Unknown attribute names match no branch and change nothing.
		if ("id".equals(name)) {
			this.id = value;
		} else if ("name".equals(name)) {
			this.name = value;
		} else if ("imgurl".equals(name)) {
			this.imgUrl = value;
		} else if ("type".equals(name)) {
			this.type = value;
		}
	}

	// writable
	public Topic(Parcel parcel) {
		this.id = parcel.readString();
		this.name = parcel.readString();
		this.imgUrl = parcel.readString();
		this.type = parcel.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeString(this.id);
		parcel.writeString(this.name);
		parcel.writeString(this.imgUrl);
		parcel.writeString(this.type);
	}

	public static final Parcelable.Creator<Topic> CREATOR = new TopicCreator();

	@Override
	protected void populateValues(ContentValues values) {
		// Raw values go in, so a null field becomes SQL NULL rather than "", and spaces are kept
		// until the value is read back through a getter.
		values.put("id", this.id);
		values.put("name", this.name);
		values.put("imgurl", this.imgUrl);
		values.put("type", this.type);
	}

	public String getId() {
		return this.id == null ? "" : this.id.trim();
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return this.name == null ? "" : this.name.trim();
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImgUrl() {
		return this.imgUrl == null ? "" : this.imgUrl.trim();
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getType() {
		return this.type == null ? "" : this.type.trim();
	}

	public void setType(String type) {
		this.type = type;
	}
}
