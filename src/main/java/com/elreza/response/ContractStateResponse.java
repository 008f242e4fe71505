/*
 * Keeps one contract state string beside the base reply fields; it is filled from the "state" key
 * or a Parcel and is written back to a Parcel after the base fields.
 */
package com.elreza.response;

import android.os.Parcel;
import android.os.Parcelable;

public class ContractStateResponse extends BaseResponse {
	private String state;

	@Override
	public void parseField(String name, String value) {
		super.parseField(name, value);
		if ("state".equals(name)) {
			this.state = value;
		}
	}

	public ContractStateResponse() {
		super();
	}

	public ContractStateResponse(Parcel in) {
		super(in);
		this.state = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(this.state);
	}

	public static final Parcelable.Creator<ContractStateResponse> CREATOR = new ContractStateResponseCreator();

	public String getState() {
		// Null becomes an empty string and surrounding spaces are trimmed, so " 1 " reads as "1".
		return state == null ? "" : state.trim();
	}

	public void setState(String state) {
		this.state = state;
	}
}
