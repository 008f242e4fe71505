/*
 * Extends RcodeResponse with a session id, verify url, timestamp, verify value and do url parsed
 * from nodes, plus a WoWoUser and a list of TMessage entries set through setters. parseField hands
 * each node to RcodeResponse first, so rcode is still captured. The Parcel constructor reads the
 * seven fields in the same order writeToParcel writes them, after the RcodeResponse fields.
 */
package com.elreza.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.elreza.entity.TMessage;
import com.elreza.entity.WoWoUser;

import java.util.List;

public class WoWoUserResponse extends RcodeResponse {

	private String sessionId;
	private String verifyUrl;
	private WoWoUser user;
	private String tmstamp;
	private String verify;
	private List<TMessage> messages;
	private String doUrl;

	public WoWoUserResponse() {
		super();
	}

	@Override
	public void parseField(String nodeName, String value){
		super.parseField(nodeName, value);
		if("sessionid".equals(nodeName)){
			this.sessionId = value;
		}else if("verifyurl".equals(nodeName)){
			this.verifyUrl = value;
		}else if("tmstamp".equals(nodeName)){
			// tmstamp and verify are stored as raw text; nothing in this class compares or checks
			// them.
			this.tmstamp = value;
		}else if("verify".equals(nodeName)){
			this.verify = value;
		}else if("dourl".equals(nodeName)){
			this.doUrl = value;
		}
	}
	
	public WoWoUserResponse(Parcel in) {
		super(in);
		this.sessionId = in.readString();
		this.verifyUrl = in.readString();
		// readValue returns null when writeValue stored null, so a missing user survives the round
		// trip.
		this.user = (WoWoUser) in.readValue(WoWoUserResponse.class.getClassLoader());
		this.tmstamp = in.readString();
		this.verify = in.readString();
		this.messages = in.readArrayList(WoWoUser.class.getClassLoader());
		this.doUrl = in.readString();
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(this.sessionId);
		dest.writeString(this.verifyUrl);
		dest.writeValue(this.user);
		dest.writeString(this.tmstamp);
		dest.writeString(this.verify);
		dest.writeList(this.messages);
		dest.writeString(this.doUrl);
	}
	
	public static final Parcelable.Creator<WoWoUserResponse> CREATOR = new WoWoUserResponseCreator();

	public String getSessionId() {
		// String getters map null to "" and trim, for example " abc " to "abc"; getDoUrl returns
		// the raw value instead.
		return sessionId==null?"":sessionId.trim();
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public String getVerifyUrl() {
		return verifyUrl==null?"":verifyUrl.trim();
	}

	public void setVerifyUrl(String verifyUrl) {
		this.verifyUrl = verifyUrl;
	}

	public WoWoUser getUser() {
		return user;
	}

	public void setUser(WoWoUser user) {
		this.user = user;
	}

	public String getTmstamp() {
		return tmstamp==null?"":tmstamp.trim();
	}

	public void setTmstamp(String tmstamp) {
		this.tmstamp = tmstamp;
	}

	public String getVerify() {
		return verify==null?"":verify.trim();
	}

	public void setVerify(String verify) {
		this.verify = verify;
	}

	public List<TMessage> getMessages() {
		return messages;
	}

	public void setMessages(List<TMessage> messages) {
		this.messages = messages;
	}

	public String getDoUrl() {
		return doUrl;
	}

	public void setDoUrl(String doUrl) {
		this.doUrl = doUrl;
	}

}
