/*
 * Reads the pv and sc keys into two strings, returns them trimmed with null as an empty string,
 * and writes them to a Parcel after the parent's data.
 */
package com.elreza.response;

import android.os.Parcel;
import android.os.Parcelable;

public class PVResponse extends BaseResponse {

	public final static Parcelable.Creator<PVResponse> CREATOR = new PVResponseCreator();

	private String pageViews;
	private String scValue;

	public PVResponse() {
		super();
	}

	@Override
	public void parseField(String qName, String value) {
		super.parseField(qName, value);
		if ("pv".equals(qName)) {
			pageViews = value;
		} else if ("sc".equals(qName)) {
			scValue = value;
		}
	}

	public PVResponse(Parcel in) {
		super(in);
		// pageViews is read before scValue, the same order writeToParcel uses.
		pageViews = in.readString();
		scValue = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(pageViews);
		dest.writeString(scValue);
	}

	public String getPageViews() {
		// A stored " 12 " comes back as "12"; the value is not converted to a number.
		return pageViews == null ? "" : pageViews.trim();
	}

	public void setPageViews(String pageViews) {
		this.pageViews = pageViews;
	}

	public String getScValue() {
		return scValue == null ? "" : scValue.trim();
	}

	public void setScValue(String scValue) {
		this.scValue = scValue;
	}

}
