/*
 * Holds a page of Message entries with a stamp and a page count. parseField fills stamp (from
 * "stamp" or "timestamp") and page (from "p"), while the list comes from its setter or from a
 * Parcel.
 */
package com.elreza.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.elreza.entity.Message;

import java.util.List;

public class MessagesResponse extends BaseResponse {

	public static final Parcelable.Creator<MessagesResponse> CREATOR = new MessagesResponseCreator();
	private String stamp;
	private String page;// 总分页数
	private List<Message> messages;

	public MessagesResponse() {
	}

	@Override
	public void parseField(String name, String attr) {
		super.parseField(name, attr);
		if ("stamp".equals(name) || "timestamp".equals(name)) {
			stamp = attr;
		} else if ("p".equals(name)) {
			page = attr;
		}
	}

	public MessagesResponse(Parcel source) {
		super(source);
		stamp = source.readString();
		// The Parcel holds stamp, list, then page; this differs from the field order but matches
		// writeToParcel, so the two must change together.
		messages = source.readArrayList(MessagesResponse.class.getClassLoader());
		page = source.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(stamp);
		dest.writeList(messages);
		dest.writeString(page);
	}

	public String getStamp() {
		return stamp == null ? "" : stamp.trim();
	}

	public void setStamp(String stamp) {
		this.stamp = stamp;
	}

	public List<Message> getMessages() {
		return messages;
	}

	public void setMessages(List<Message> messages) {
		this.messages = messages;
	}

	public String getPage() {
		// Null becomes "" and other values are trimmed, e.g. " 5 " gives "5".
		return page == null ? "" : page.trim();
	}

	public void setPage(String page) {
		this.page = page;
	}

}
