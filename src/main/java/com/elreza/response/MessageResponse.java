/*
 * Holds one Message plus a stamp. parseField takes the stamp from either "stamp" or "timestamp".
 * The message is set by its setter or restored from a Parcel, where it follows the stamp.
 */
package com.elreza.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.elreza.entity.Message;

public class MessageResponse extends BaseResponse {

	public static final Parcelable.Creator<MessageResponse> CREATOR = new MessageResponseCreator();
	private String stamp;
	private Message message;

	public MessageResponse() {
	}
	
	@Override
	public void parseField(String name, String attr) {
		super.parseField(name, attr);
		// If both names appear, whichever comes later overwrites the other.
		if ("stamp".equals(name)||"timestamp".equals(name)) {
			stamp = attr;
		}
	}

	public MessageResponse(Parcel source) {
		super(source);
		stamp = source.readString();
		message = (Message) source.readValue(MessageResponse.class.getClassLoader());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(stamp);
		dest.writeValue(message);
	}

	public String getStamp() {
		// Null becomes "" and other values are trimmed.
		return stamp == null ? "" : stamp.trim();
	}

	public void setStamp(String stamp) {
		this.stamp = stamp;
	}

	public Message getMessage() {
		return message;
	}

	public void setMessage(Message message) {
		this.message = message;
	}

}
