package com.elreza.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.xml.sax.Attributes;

/**
 * 积分明细: one score record (title, time, points; negative points are spent).
 */
public class ScoreDetail extends BaseEntity {

	public static final Parcelable.Creator<ScoreDetail> CREATOR = new ScoreDetailCreator();

	private String title;
	private String time;
	private String point;

	public ScoreDetail() {
	}

	public ScoreDetail(Attributes attributes) {
		super(attributes);
	}

	/**
	 * Reads the fields in the order writeToParcel writes them.
	 */
	public ScoreDetail(Parcel source) {
		title = source.readString();
		time = source.readString();
		point = source.readString();
	}

	@Override
	public void setField(String name, String value) {
		if ("title".equals(name)) {
			title = value;
		} else if ("time".equals(name)) {
			time = value;
		} else if ("point".equals(name) || "score".equals(name)) {
			point = value;
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(title);
		dest.writeString(time);
		dest.writeString(point);
	}

	public String getTitle() {
		return title == null ? "" : title.trim();
	}

	public String getTime() {
		return time == null ? "" : time.trim();
	}

	public String getPoint() {
		return point == null ? "" : point.trim();
	}

}
