package com.elreza.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.xml.sax.Attributes;

/**
 * 图片实体: one picture of a deal, shop, movie or comment, read from an <img> element
 * (id, url, title, desc).
 */
public class Thumimg extends BaseEntity {

	public static final Parcelable.Creator<Thumimg> CREATOR = new ThumimgCreator();

	private String id;
	private String url;
	private String title;
	private String description;

	public Thumimg() {
	}

	public Thumimg(Attributes attributes) {
		super(attributes);
	}

	/**
	 * Reads the fields in the order writeToParcel writes them.
	 */
	public Thumimg(Parcel source) {
		id = source.readString();
		url = source.readString();
		title = source.readString();
		description = source.readString();
	}

	@Override
	public void setField(String name, String value) {
		if ("id".equals(name)) {
			id = value;
		} else if ("url".equals(name)) {
			url = value;
		} else if ("title".equals(name)) {
			title = value;
		} else if ("desc".equals(name) || "description".equals(name)) {
			description = value;
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(url);
		dest.writeString(title);
		dest.writeString(description);
	}

	public String getId() {
		return id == null ? "" : id.trim();
	}

	public String getUrl() {
		return url == null ? "" : url.trim();
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getTitle() {
		return title == null ? "" : title.trim();
	}

	public String getDescription() {
		return description == null ? "" : description.trim();
	}

}
