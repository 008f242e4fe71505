/*
 * Holds a paged list of Order entries together with the session id and server time from a reply.
 * The page, sessionid and servertime values come from parseField, while the list is set only by
 * setOrders or from a Parcel.
 */
package com.elreza.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.elreza.entity.Order;

import java.util.List;

/**
 * 消费券列表Response
 * 
 */
public class CertificatesResponse extends BaseResponse {

	public static final Parcelable.Creator<CertificatesResponse> CREATOR = new CertificatesResponseCreator();
	
 	
	private String page; 		//当前页
	private String sessionId; //会话ID
	private List<Order> orders;
	private String serverTime; 	//	服务器当前时间
	

	@Override
	public void parseField(String field, String value) {
		super.parseField(field, value);
		if ("p".equals(field)) {
			this.page = value;
		}else if ("sessionid".equals(field)){
			this.sessionId = value;
		}else if ("servertime".equals(field)){
			this.serverTime = value;
		}
	}

	public CertificatesResponse() {
		super();
	}

	/**
	 * The list sits between sessionId and serverTime, and readArrayList and writeList must stay at
	 * that same position in both methods.
	 */
	public CertificatesResponse(Parcel in) {
		super(in);
		this.page = in.readString();
		this.sessionId = in.readString();
		this.orders = in.readArrayList(CertificatesResponse.class.getClassLoader());
		this.serverTime = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(page);
		dest.writeString(sessionId);
		dest.writeList(orders);
		dest.writeString(serverTime);
	}

	public String getPage() {
		return null == page ? "" : page.trim();
	}

	public void setPage(String page) {
		this.page = page;
	}

	public String getSessionId() {
		return null == sessionId ? "" : sessionId.trim();
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public List<Order> getOrders() {
		return orders;
	}

	public void setOrders(List<Order> orders) {
		this.orders = orders;
	}

	/**
	 * Not trimmed, unlike the other string getters here, and null reads as "".
	 */
	public String getServerTime() {
		return null == serverTime ? "" : serverTime;
	}

	public void setServerTime(String serverTime) {
		this.serverTime = serverTime;
	}

}
