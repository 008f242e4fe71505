/*
 * Order summary holding the order number, seller name, pay time, paid flag and status text, which
 * can be written into an Android Parcel. Its fields are set only by the constructor and read
 * through getters, and rebuilding from a parcel is left to the creator in CREATOR.
 */
package com.elreza.createrorder.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.elreza.createrorder.entity.TransferOrderCreator;

/**
 * 类型: 订单实体类<br>
 */

public class TransferOrder implements Parcelable {

	// 单号
	private String orderNo;
	// 卖家名称
	private String shopName;
	// 支付时间
	private String payTime;
	// 支付状态
	private boolean paid;
	// 订单状态
	private String statusText;

	public static final Parcelable.Creator CREATOR = new TransferOrderCreator();

	public TransferOrder(String orderNo, String shopName, String payTime, boolean paid,
			String statusText) {
		super();
		this.orderNo = orderNo;
		this.shopName = shopName;
		this.payTime = payTime;
		this.paid = paid;
		this.statusText = statusText;
	}

	public String getStatusText() {
		return statusText;
	}

	public boolean isPaid() {
		return paid;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public String getShopName() {
		return shopName;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public String getPayTime() {
		return payTime;
	}

	/**
	 * This write order is the parcel layout the creator must mirror. The paid flag travels as an
	 * int, 1 for true and 0 for false.
	 */
	@Override
	public void writeToParcel(Parcel out, int flag) {
		out.writeString(orderNo);
		out.writeString(shopName);
		out.writeString(payTime);
		out.writeInt(paid ? 1 : 0);
		out.writeString(statusText);
	}

}
