/*
 * Carries a page value, a session id and a list of orders; the first two come from the p and
 * sessionid keys during parsing, while the list is set only through setOrders or read from a
 * Parcel.
 */
package com.elreza.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.elreza.entity.Order;

import java.util.List;

public class OrderResponse extends BaseResponse {

	public final static Parcelable.Creator<OrderResponse> CREATOR = new OrderResponseCreator();

	private String page;
	private String sessionId;
	private List<Order> orders;

	public OrderResponse() {
		super();
	}

	@Override
	public void parseField(String qName, String value) {
		super.parseField(qName, value);
		if ("p".equals(qName)) {
			page = value;
		} else if ("sessionid".equals(qName)) {
			sessionId = value;
		}
	}

	public OrderResponse(Parcel in) {
		super(in);
		page = in.readString();
		sessionId = in.readString();
		// The order list follows the two strings in the Parcel, matching the write order; its
		// elements load with this class's class loader.
		orders = in.readArrayList(OrderResponse.class.getClassLoader());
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
	}

	public String getPage() {
		return page == null ? "" : page.trim();
	}

	public void setPage(String page) {
		this.page = page;
	}

	public String getSessionId() {
		return sessionId == null ? "" : sessionId.trim();
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public List<Order> getOrders() {
		// May return null, since parsing never fills this list.
		return orders;
	}

	public void setOrders(List<Order> orders) {
		this.orders = orders;
	}

}
