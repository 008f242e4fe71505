package com.elreza.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.xml.sax.Attributes;

/**
 * 送货时间: one choice of the order form's delivery time (id, time text, selected flag "1").
 */
public class Deliverytime extends BaseEntity {

	public static final Parcelable.Creator<Deliverytime> CREATOR = new DeliverytimeCreator();

	private String id;
	private String time;
	private String selected;

	public Deliverytime() {
	}

	public Deliverytime(Attributes attributes) {
		super(attributes);
	}

	/**
	 * Reads the fields in the order writeToParcel writes them.
	 */
	public Deliverytime(Parcel source) {
		id = source.readString();
		time = source.readString();
		selected = source.readString();
	}

	@Override
	public void setField(String name, String value) {
		if ("id".equals(name)) {
			id = value;
		} else if ("time".equals(name)) {
			time = value;
		} else if ("selected".equals(name) || "select".equals(name)) {
			selected = value;
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(time);
		dest.writeString(selected);
	}

	public String getId() {
		return id == null ? "" : id.trim();
	}

	public String getTime() {
		return time == null ? "" : time.trim();
	}

	public String getSelected() {
		return selected == null ? "" : selected.trim();
	}

	public String getSelectedFlag() {
		return selected == null ? "" : selected.trim();
	}

	public void setSelected(String selected) {
		this.selected = selected;
	}

}
