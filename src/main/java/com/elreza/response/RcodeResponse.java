/*
 * Response that keeps the raw text of the rcode node in its own field, filled by XML parsing or
 * restored from a Parcel, and overrides getRcode to report that value trimmed.
 */
package com.elreza.response;

import android.os.Parcel;
import android.os.Parcelable;

import org.xml.sax.Attributes;

public class RcodeResponse extends BaseResponse {
	
	/**
	 * Protected so subclasses such as UserQueueResponse and WoWoUserResponse share the stored
	 * value.
	 */
	protected String rcode2;
	
	public RcodeResponse() {
		super();
	}
	public RcodeResponse(Attributes attrs) {
		super(attrs);
	}
	
	@Override
	public void parseField(String nodeName, String value){
		super.parseField(nodeName, value);
		if("rcode".equals(nodeName)){
			this.rcode2 = value;
		}
	}
	public RcodeResponse(Parcel in) {
		super(in);
		this.rcode2 = in.readString();
	}
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(this.rcode2);
	}
	
	public static final Parcelable.Creator<RcodeResponse> CREATOR = new RcodeResponseCreator();

	@Override
	public String getRcode() {
		// Null becomes an empty string and surrounding whitespace is dropped, so " 200 " returns
		// "200".
		return this.rcode2==null?"":this.rcode2.trim();
	}

	public void setRcode(String rcode) {
		this.rcode2 = rcode;
	}

}
