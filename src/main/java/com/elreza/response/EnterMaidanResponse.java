/*
 * Holds a payment entry reply: shop name, price, rate, order id, messages, bind phone, activity
 * id, and return and no-rebate prices as strings, plus a ManFan list. The strings come from
 * parseField under lowercase keys, while the list is set only through setFans or a Parcel. The
 * getters return stored values untouched, so they can be null or padded with spaces; the exception
 * is getNoRebatePrice, which maps null to an empty string.
 */
package com.elreza.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.elreza.entity.ManFan;

import java.util.List;

import org.xml.sax.Attributes;

public class EnterMaidanResponse extends BaseResponse {
	private String shopName;
	private String price;
	private String rate;
	private String orderId;
	private String message;
	private String bindPhone;
	private String activityId;
	private String returnPrice;
	private String errorMessage;
	private List<ManFan> fans;
	private String noRebatePrice;

	@Override
	public void parseField(String name, String value) {
		// The base class sees every pair first. Here each key fills at most one field, and a
		// repeated key overwrites the earlier value.
		super.parseField(name, value);
		if ("shopname".equals(name)) {
			this.shopName = value;
		} else if ("price".equals(name)) {
			this.price = value;
		} else if ("rate".equals(name)) {
			this.rate = value;
		} else if ("orderid".equals(name)) {
			this.orderId = value;
		} else if ("message".equals(name)) {
			this.message = value;
		} else if ("bindphone".equals(name)) {
			this.bindPhone = value;
		} else if ("activityid".equals(name)) {
			this.activityId = value;
		} else if ("returnprice".equals(name)) {
			this.returnPrice = value;
		} else if ("errormessage".equals(name)) {
			this.errorMessage = value;
		} else if ("norebateprice".equals(name)) {
			this.noRebatePrice = value;
		}
	}

	public EnterMaidanResponse() {
		super();
	}

	public EnterMaidanResponse(Attributes attrs) {
		super(attrs);
	}

	public String getShopName() {
		return shopName;
	}

	public String getPrice() {
		return price;
	}

	public String getRate() {
		return rate;
	}

	public String getOrderId() {
		return orderId;
	}

	public String getMessage() {
		return message;
	}

	public String getBindPhone() {
		return bindPhone;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setRate(String rate) {
		this.rate = rate;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setBindPhone(String bindPhone) {
		this.bindPhone = bindPhone;
	}

	public String getActivityId() {
		return activityId;
	}

	public void setActivityId(String activityId) {
		this.activityId = activityId;
	}

	public EnterMaidanResponse(Parcel in) {
		// The read order must equal the write order in writeToParcel, or every later value shifts:
		// base fields, then shopName through errorMessage, then the fans list, and finally
		// noRebatePrice.
		super(in);
		this.shopName = in.readString();
		this.price = in.readString();
		this.rate = in.readString();
		this.orderId = in.readString();
		this.message = in.readString();
		this.bindPhone = in.readString();
		this.activityId = in.readString();
		this.returnPrice = in.readString();
		this.errorMessage = in.readString();
		this.fans = in.readArrayList(EnterMaidanResponse.class.getClassLoader());
		this.noRebatePrice = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// noRebatePrice goes after the list, so a new field must be appended here and in the
		// Parcel constructor at the same position.
		super.writeToParcel(dest, flags);
		dest.writeString(this.shopName);
		dest.writeString(this.price);
		dest.writeString(this.rate);
		dest.writeString(this.orderId);
		dest.writeString(this.message);
		dest.writeString(this.bindPhone);
		dest.writeString(this.activityId);
		dest.writeString(this.returnPrice);
		dest.writeString(this.errorMessage);
		dest.writeList(this.fans);
		dest.writeString(this.noRebatePrice);
	}

	public static final Parcelable.Creator<EnterMaidanResponse> CREATOR = new EnterMaidanResponseCreator();

	/**
	 * returnPrice, errorMessage and noRebatePrice have no setters, so only parseField and the
	 * Parcel constructor fill them.
	 */
	public String getReturnPrice() {
		return returnPrice;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public List<ManFan> getFans() {
		return fans;
	}

	public void setFans(List<ManFan> fans) {
		this.fans = fans;
	}

	public String getNoRebatePrice() {
		// Null becomes an empty string, but unlike most getters in sibling responses the value is
		// not trimmed.
		return noRebatePrice == null ? "" : noRebatePrice;
	}

}
