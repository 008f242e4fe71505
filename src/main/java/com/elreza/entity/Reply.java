package com.elreza.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.xml.sax.Attributes;

/**
 * 点评回复: one <app> of a comment. Reply type: "0" follow-up by the user, "1" the shop's answer,
 * "2" the user's answer to the shop. Status "0" is the default (pending) status; "1" and "2"
 * show their status text.
 */
public class Reply extends BaseEntity {

	public static final Parcelable.Creator<Reply> CREATOR = new ReplyCreator();

	private String id;
	private String content;
	private String date;
	private String replyType;
	private String status;
	private String statusText;

	public Reply() {
	}

	public Reply(Attributes attributes) {
		super(attributes);
	}

	/**
	 * Reads the fields in the order writeToParcel writes them.
	 */
	public Reply(Parcel source) {
		id = source.readString();
		content = source.readString();
		date = source.readString();
		replyType = source.readString();
		status = source.readString();
		statusText = source.readString();
	}

	@Override
	public void setField(String name, String value) {
		if ("id".equals(name)) {
			id = value;
		} else if ("content".equals(name) || "text".equals(name)) {
			content = value;
		} else if ("date".equals(name) || "time".equals(name)) {
			date = value;
		} else if ("type".equals(name) || "replytype".equals(name)) {
			replyType = value;
		} else if ("status".equals(name)) {
			status = value;
		} else if ("statustext".equals(name) || "statusdesc".equals(name)) {
			statusText = value;
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(content);
		dest.writeString(date);
		dest.writeString(replyType);
		dest.writeString(status);
		dest.writeString(statusText);
	}

	public String getId() {
		return id == null ? "" : id.trim();
	}

	public String getContent() {
		return content == null ? "" : content.trim();
	}

	public String getText() {
		return content == null ? "" : content.trim();
	}

	public String getDate() {
		return date == null ? "" : date.trim();
	}

	public String getReplyType() {
		return replyType == null ? "" : replyType.trim();
	}

	public String getType() {
		return replyType == null ? "" : replyType.trim();
	}

	public String getRole() {
		return replyType == null ? "" : replyType.trim();
	}

	public String getStatus() {
		return status == null ? "" : status.trim();
	}

	public String getStatusText() {
		return statusText == null ? "" : statusText.trim();
	}

	public boolean isDefaultStatus() {
		return "0".equals(status);
	}

}
