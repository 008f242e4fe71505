package com.elreza.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.xml.sax.Attributes;

/**
 * 帮助页: one page of the help list (id, title, url).
 */
public class Help extends BaseEntity {

	public static final Parcelable.Creator<Help> CREATOR = new HelpCreator();

	private String id;
	private String title;
	private String url;

	public Help() {
	}

	public Help(Attributes attributes) {
		super(attributes);
	}

	/**
	 * Reads the fields in the order writeToParcel writes them.
	 */
	public Help(Parcel source) {
		id = source.readString();
		title = source.readString();
		url = source.readString();
	}

	@Override
	public void setField(String name, String value) {
		if ("id".equals(name)) {
			id = value;
		} else if ("title".equals(name)) {
			title = value;
		} else if ("url".equals(name)) {
			url = value;
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(title);
		dest.writeString(url);
	}

	public String getId() {
		return id == null ? "" : id.trim();
	}

	public String getTitle() {
		return title == null ? "" : title.trim();
	}

	public String getUrl() {
		return url == null ? "" : url.trim();
	}

}
