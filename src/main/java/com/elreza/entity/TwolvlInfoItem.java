/*
 * Holds a title, a content text and a list of Thumimg thumbnails. XML attributes set the two
 * strings, and the list comes from setThumbs or from a Parcel. The Parcel stores title, then
 * content, then the list, and the constructor reads them back in that order.
 */
package com.elreza.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import org.xml.sax.Attributes;

public class TwolvlInfoItem extends BaseEntity {
	private String title;
	private String content;
	private List<Thumimg> thumbs;

	public TwolvlInfoItem() {
	}

	public TwolvlInfoItem(Attributes attr) {
		applyAttributes(attr);
	}

	public void applyAttributes(Attributes attr) {
		// Each attribute's value is looked up by its local name and passed to setField; names
		// other than title and content are dropped.
		for (int i = 0, count = attr.getLength(); i < count; ++i) {
			String name = attr.getLocalName(i);
			final String value = attr.getValue(name);
			setField(name, value);
		}
	}

	@Override
	public void setField(String name, String value) {
		if ("title".equals(name)) {
			this.title = value;
		} else if ("content".equals(name)) {
			this.content = value;
		}
	}

	// writable
	public TwolvlInfoItem(Parcel parcel) {
		this.title = parcel.readString();
		this.content = parcel.readString();
		// Rebuilds the list that writeList wrote, loading its elements with this class's loader.
		this.thumbs = parcel.readArrayList(TwolvlInfoItem.class
				.getClassLoader());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeString(this.title);
		parcel.writeString(this.content);
		parcel.writeList(this.thumbs);
	}

	public static final Parcelable.Creator<TwolvlInfoItem> CREATOR = new TwolvlInfoItemCreator();

	public String getTitle() {
		return this.title == null ? "" : this.title.trim();
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return this.content == null ? "" : this.content.trim();
	}

	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * Returns the same list object, which may be null.
	 */
	public List<Thumimg> getThumbs() {
		return thumbs;
	}

	public void setThumbs(List<Thumimg> thumbs) {
		this.thumbs = thumbs;
	}

}
