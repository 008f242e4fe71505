/*
 * Holds a session id, a url and a Twolvldetail object; parseField fills the two strings from
 * sessionid and url nodes, while the detail object is set only through setDetail. All three travel
 * through a Parcel after the base fields in sessionId, url, detail order.
 */
package com.elreza.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.elreza.entity.Twolvldetail;

public class TwolvldetailResponse extends BaseResponse {

	private String sessionId;
	private String url;
	private Twolvldetail detail;

	public TwolvldetailResponse() {
		super();
	}
	
	@Override
	public void parseField(String nodeName, String value){
		super.parseField(nodeName, value);
		if("sessionid".equals(nodeName)){
			this.sessionId = value;
		}else if("url".equals(nodeName)){
			this.url = value;
		}
	}

	public TwolvldetailResponse(Parcel in) {
		super(in);
		this.sessionId = in.readString();
		this.url = in.readString();
		// readValue restores the object from its type tag, or null if null was written, so the
		// cast matches only while writeToParcel writes a Twolvldetail at this position.
		this.detail = (Twolvldetail) in.readValue(TwolvldetailResponse.class.getClassLoader());
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(this.sessionId);
		dest.writeString(this.url);
		dest.writeValue(this.detail);
	}
	
	public static final Parcelable.Creator<TwolvldetailResponse> CREATOR = new TwolvldetailResponseCreator();

	public String getSessionId() {
		return sessionId==null?"":sessionId.trim();
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public String getUrl() {
		return url==null?"":url.trim();
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public Twolvldetail getDetail() {
		return detail;
	}

	public void setDetail(Twolvldetail detail) {
		this.detail = detail;
	}

}
