package com.elreza.entity;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import org.xml.sax.Attributes;

/**
 * 专题条目: one entry of a topic, stored in the sitem table (topicid, id, name, gc).
 */
public class Sitem extends BaseEntity {

	public static final Parcelable.Creator<Sitem> CREATOR = new SitemCreator();

	private String topicId;
	private String id;
	private String name;
	private String gc;

	public Sitem() {
	}

	public Sitem(Attributes attributes) {
		super(attributes);
	}

	/**
	 * Columns missing from the cursor leave their field null.
	 */
	public Sitem(Cursor cursor) {
		int index = cursor.getColumnIndex("topicid");
		if (index > -1) {
			topicId = cursor.getString(index);
		}
		index = cursor.getColumnIndex("id");
		if (index > -1) {
			id = cursor.getString(index);
		}
		index = cursor.getColumnIndex("name");
		if (index > -1) {
			name = cursor.getString(index);
		}
		index = cursor.getColumnIndex("gc");
		if (index > -1) {
			gc = cursor.getString(index);
		}
	}

	public Sitem(Parcel source) {
		topicId = source.readString();
		id = source.readString();
		name = source.readString();
		gc = source.readString();
	}

	@Override
	public void setField(String name, String value) {
		if ("id".equals(name)) {
			id = value;
		} else if ("name".equals(name)) {
			this.name = value;
		} else if ("gc".equals(name)) {
			gc = value;
		}
	}

	@Override
	protected void populateValues(ContentValues values) {
		values.put("topicid", topicId);
		values.put("id", id);
		values.put("name", name);
		values.put("gc", gc);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(topicId);
		dest.writeString(id);
		dest.writeString(name);
		dest.writeString(gc);
	}

	public String getTopicId() {
		return topicId == null ? "" : topicId.trim();
	}

	public void setTopicId(String topicId) {
		this.topicId = topicId;
	}

	public String getId() {
		return id == null ? "" : id.trim();
	}

	public String getName() {
		return name == null ? "" : name.trim();
	}

	public String getGc() {
		return gc == null ? "" : gc.trim();
	}
}
