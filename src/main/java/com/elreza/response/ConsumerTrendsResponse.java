/*
 * Holds a trends reply: city, date title, title and timestamp strings taken from named fields,
 * plus a CtTrend list set from outside. The strings arrive through parseField, either one at a
 * time or from SAX attributes, and survive a Parcel round trip in a fixed order. Getters trim the
 * strings and turn null into an empty string, so callers never see null text, while the trend list
 * is returned as stored.
 */
package com.elreza.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.elreza.entity.CtTrend;

import java.util.List;

import org.xml.sax.Attributes;

public class ConsumerTrendsResponse extends BaseResponse {

	private String city;
	private String dateTitle;
	private String title;
	private String timestamp;

	private List<CtTrend> trends;

	@Override
	public void parseField(String name, String value) {
		// Keys are matched case-sensitively, so only "datetitle" fills dateTitle, and unknown
		// names leave every field unchanged.
		super.parseField(name, value);
		if ("city".equals(name)) {
			this.city = value;
		} else if ("datetitle".equals(name)) {
			this.dateTitle = value;
		} else if ("title".equals(name)) {
			this.title = value;
		} else if ("timestamp".equals(name)) {
			this.timestamp = value;
		}
	}

	public ConsumerTrendsResponse() {
		super();
	}

	public ConsumerTrendsResponse(Attributes attrs) {
		// Each attribute's local name serves both as the key used to look up its value and as the
		// field name passed to parseField.
		for (int i = 0; i < attrs.getLength(); i++) {
			String name = attrs.getLocalName(i);
			String value = attrs.getValue(name);
			parseField(name, value);
		}
	}

	public ConsumerTrendsResponse(Parcel in) {
		super(in);
		this.city = in.readString();
		this.dateTitle = in.readString();
		this.title = in.readString();
		this.timestamp = in.readString();
		// The read order city, dateTitle, title, timestamp, trends must match the write order in
		// writeToParcel.
		this.trends = in.readArrayList(ConsumerTrendsResponse.class
				.getClassLoader());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(this.city);
		dest.writeString(this.dateTitle);
		dest.writeString(this.title);
		dest.writeString(this.timestamp);
		dest.writeList(this.trends);

	}

	public static final Parcelable.Creator<ConsumerTrendsResponse> CREATOR = new ConsumerTrendsResponseCreator();

	public String getCity() {
		return city == null ? "" : city.trim();
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getDateTitle() {
		return dateTitle == null ? "" : dateTitle.trim();
	}

	public void setDateTitle(String datetitle) {
		this.dateTitle = datetitle;
	}

	public String getTitle() {
		return title == null ? "" : title.trim();
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTimestamp() {
		return timestamp == null ? "" : timestamp.trim();
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public List<CtTrend> getTrends() {
		return trends;
	}

	public void setTrends(List<CtTrend> trends) {
		this.trends = trends;
	}

}
