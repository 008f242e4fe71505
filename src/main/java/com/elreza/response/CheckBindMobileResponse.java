/*
 * Reply to a check of whether a mobile number is bound, carrying the number from the mobile key
 * through parsing and Parcel transfer.
 */
package com.elreza.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 检测是否绑定了手机是否需要绑定手机
 */
public class CheckBindMobileResponse extends BaseResponse {

	public static final Parcelable.Creator<CheckBindMobileResponse> CREATOR = new CheckBindMobileResponseCreator();

	private String mobile; // 手机号码

	@Override
	public void parseField(String field, String value) {
		super.parseField(field, value);
		if ("mobile".equals(field)) {
			this.mobile = value;
		}
	}

	public CheckBindMobileResponse() {
		super();
	}

	public CheckBindMobileResponse(Parcel in) {
		super(in);
		this.mobile = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(mobile);
	}

	/**
	 * Null reads as "" with no trimming, so an empty result means the reply gave no number.
	 */
	public String getMobile() {
		return null == mobile ? "" : mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

}
