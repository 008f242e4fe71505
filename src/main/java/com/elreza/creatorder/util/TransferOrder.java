package com.elreza.creatorder.util;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What a deal or order screen hands to the order form (ProduceOrderActivity, extra
 * "transferorder_zx"): the order being paid again (empty for a new order), the goods id, the
 * source code of the page that sent it, whether an existing order is carried over, and the city
 * (or the deal name when an order is paid again).
 */
public class TransferOrder implements Parcelable {

	String orderId;		// 已有订单号, 新下单为空
	String goodsName;	// 商品编号
	String price;		// 来源页面代码
	boolean checked;	// 是否转入已有订单
	String remark;		// 城市或商品名称

	public static final Parcelable.Creator CREATOR = new TransferOrderCreator();

	public TransferOrder(String orderId, String goodsName, String price, boolean checked,
			String remark) {
		this.orderId = orderId;
		this.goodsName = goodsName;
		this.price = price;
		this.checked = checked;
		this.remark = remark;
	}

	public String getGoodsId() {
		return goodsName;
	}

	/**
	 * The order being paid again goes to the goods info request in the branch slot.
	 */
	public String getBranchId() {
		return orderId;
	}

	/**
	 * The source code of the sending page ("65", "66", "336", the deal's pv type).
	 */
	public String getCpsUrl() {
		return price;
	}

	/**
	 * A deal opened through a CPS link is sent with source "353".
	 */
	public void setSource(String source) {
		this.price = source;
	}

	public boolean isTransfer() {
		return checked;
	}

	public String getDate() {
		return remark;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// TransferOrderCreator reads these back in this order.
		out.writeString(orderId);
		out.writeString(goodsName);
		out.writeString(price);
		out.writeInt(checked ? 1 : 0);
		out.writeString(remark);
	}
}
