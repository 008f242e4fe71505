/*
 * Carries a token and its expires value from a response, filled node by node through parseField or
 * restored from a Parcel; the Parcel constructor reads token then expires, the same order
 * writeToParcel writes them after the base fields.
 */
package com.elreza.response;

import android.os.Parcel;
import android.os.Parcelable;

public class RefreshAlipayTokenResponse extends BaseResponse {
	
	private String token;
	private String expires;

	public RefreshAlipayTokenResponse() {
		super();
	}
	
	@Override
	public void parseField(String nodeName, String value){
		super.parseField(nodeName, value);
		if("token".equals(nodeName)){
			this.token = value;
		}else if("expires".equals(nodeName)){
			this.expires = value;
		}
	}
	
	public RefreshAlipayTokenResponse(Parcel in) {
		super(in);
		this.token = in.readString();
		this.expires = in.readString();
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(this.token);
		dest.writeString(this.expires);
	}
	
	public static final Parcelable.Creator<RefreshAlipayTokenResponse> CREATOR = new RefreshAlipayTokenResponseCreator();

	public String getToken() {
		return token==null?"":token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getExpires() {
		// Unlike getToken, a missing expires reads as "0" rather than empty, and neither getter
		// trims.
		return expires==null?"0":expires;
	}

	public void setExpires(String expires) {
		this.expires = expires;
	}

}
