/*
 * Holds three count values read from the response nodes expireicount, commentcount and count, and
 * carries them through a Parcel in that same order after the base fields.
 */
package com.elreza.response;

import android.os.Parcel;
import android.os.Parcelable;

public class RemindResponse extends BaseResponse {

	private String expireCount;
	private String commentCount;
	private String count;

	public RemindResponse() {
		super();
	}

	@Override
	public void parseField(String nodeName, String value) {
		super.parseField(nodeName, value);
		// Matching is exact and case-sensitive; a node that matches none of the three names is
		// handled by the base class alone.
		if ("expireicount".equals(nodeName)) {
			this.expireCount = value;
		} else if ("commentcount".equals(nodeName)) {
			this.commentCount = value;
		} else if ("count".equals(nodeName)) {
			this.count = value;
		}
	}

	public RemindResponse(Parcel in) {
		super(in);
		this.expireCount = in.readString();
		this.commentCount = in.readString();
		this.count = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(this.expireCount);
		dest.writeString(this.commentCount);
		dest.writeString(this.count);
	}

	public static final Parcelable.Creator<RemindResponse> CREATOR = new RemindResponseCreator();

	public String getExpireCount() {
		// Counts default to "0" rather than empty when never set, so a missing count reads as
		// zero; " 5 " becomes "5".
		return expireCount == null ? "0" : expireCount.trim();
	}

	public void setExpireCount(String expireCount) {
		this.expireCount = expireCount;
	}

	public String getCommentCount() {
		return commentCount == null ? "0" : commentCount.trim();
	}

	public void setCommentCount(String commentCount) {
		this.commentCount = commentCount;
	}

	public String getCount() {
		return count == null ? "0" : count.trim();
	}

	public void setCount(String count) {
		this.count = count;
	}

}
