/*
 * Holds phone and msg strings parsed from nodes with those names, or read back from a Parcel in
 * phone, msg order after the base fields that writeToParcel writes first.
 */
package com.elreza.response;

import android.os.Parcel;
import android.os.Parcelable;

import org.xml.sax.Attributes;

public class SendVerifyCodeResponse extends BaseResponse {
	
	private String phone;
	private String msg;

	public SendVerifyCodeResponse() {
		super();
	}

	public SendVerifyCodeResponse(Attributes attrs) {
		super(attrs);
	}
	
	@Override
	public void parseField(String nodeName, String value){
		super.parseField(nodeName, value);
		// Base handling runs first for every node; only the exact names "phone" and "msg" are
		// stored here.
		if("phone".equals(nodeName)){
			this.phone = value;
		}else if("msg".equals(nodeName)){
			this.msg = value;
		}
	}

	public SendVerifyCodeResponse(Parcel in) {
		super(in);
		this.phone = in.readString();
		this.msg = in.readString();
	}
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(this.phone);
		dest.writeString(this.msg);
	}
	
	public static final Parcelable.Creator<SendVerifyCodeResponse> CREATOR = new SendVerifyCodeResponseCreator();

	public String getPhone() {
		// Both getters return "" for null and trim otherwise, so callers never see null.
		return this.phone==null?"":this.phone.trim();
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getMsg() {
		return this.msg==null?"":this.msg.trim();
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

}
