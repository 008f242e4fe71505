/*
 * Carries a single Cmt next to the base reply fields and passes both through a Parcel.
 */
package com.elreza.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.elreza.entity.Cmt;

public class CommentSummaryResponse extends BaseResponse {

	private Cmt comment;

	@Override
	public void parseField(String name, String value) {
		super.parseField(name, value);
	}

	public CommentSummaryResponse() {
		super();
	}

	public CommentSummaryResponse(Parcel in) {
		super(in);
		// readValue returns whatever writeValue tagged in writeToParcel, so a null comment comes
		// back null, and the cast holds only if a Cmt was written.
		comment = (Cmt) in.readValue(CommentSummaryResponse.class
				.getClassLoader());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeValue(comment);
	}

	public static final Parcelable.Creator<CommentSummaryResponse> CREATOR = new CommentCreator();

	public Cmt getComment() {
		return comment;
	}

	public void setComment(Cmt comment) {
		this.comment = comment;
	}

}
