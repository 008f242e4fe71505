/*
 * Holds a notice list and a stamp string on top of the common response fields. The stamp comes
 * from parsed key-value pairs and the list from a setter, and both travel through a Parcel in a
 * fixed order.
 */
package com.elreza.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import com.elreza.response.NoticeResponseCreator;

/**
 * <p>
 * Description: 通知;
 * </p>
 */
public class NoticeResponse extends BaseResponse{
	
	private String stamp;
	private List notices;
	
	public String getStamp() {
		// A missing stamp yields an empty string, so callers never get null, and " 12 " becomes
		// "12".
		return stamp==null?"":stamp.trim();
	}

	@Override
	public void parseField(String key, String value) {
		super.parseField(key, value);
		if("stamp".equals(key))	this.stamp = value;
	}
	
	public void setNotices(List notices) {
		this.notices = notices;
	}
	
	public NoticeResponse(){}
	public NoticeResponse(Parcel source) {
		super(source);
		stamp = source.readString();
		notices = source.readArrayList(NoticeResponse.class.getClassLoader());
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(stamp);
		dest.writeList(notices);
	}

	public static final Parcelable.Creator CREATOR = new NoticeResponseCreator();

}
