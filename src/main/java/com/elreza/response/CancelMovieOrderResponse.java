/*
 * Reply to cancelling a movie order, adding a message read from the msg key on top of the fields
 * handled by RcodeResponse.
 */
package com.elreza.response;

import android.os.Parcel;
import android.os.Parcelable;

public class CancelMovieOrderResponse extends RcodeResponse {

	
	public static final Parcelable.Creator<CancelMovieOrderResponse> CREATOR = new CancelMovieOrderResponseCreator();
	private String	message;
	
	
	@Override
	public void parseField(String field, String value) {
		super.parseField(field, value);
		if ("msg".equals(field)) {
			this.message = value;
		}
	}

	public CancelMovieOrderResponse() {
		super();
	}

	/**
	 * Reads the parent's fields first and the message last, matching writeToParcel.
	 */
	public CancelMovieOrderResponse(Parcel in) {
		super(in);
		this.message = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(message);
	}

	/**
	 * Null reads as "", and other values are trimmed.
	 */
	public String getMessage() {
		return null == message ? "" : message.trim();
	}

	public void setMessage(String message) {
		this.message = message;
	}
		
}
