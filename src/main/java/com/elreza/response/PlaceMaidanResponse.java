/*
 * Holds the string fields of an order-placement reply. parseField fills it one key/value pair at a
 * time, and the object is carried between Android components as a Parcelable. Each pair goes to
 * the superclass first; keys not listed here are ignored rather than stored. The Parcel
 * constructor must read the superclass part and then every field in the same order writeToParcel
 * writes them. Getters return stored values unchanged, so any of them may be null.
 */
package com.elreza.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.elreza.entity.Coupon;
import com.elreza.entity.PayType;

import java.util.List;

import org.xml.sax.Attributes;

/**
 * Extends BaseResponse, whose own parseField, Parcel and Attributes handling run before this
 * class's steps.
 */
public class PlaceMaidanResponse extends BaseResponse {

	private String leftTime;

	private String price;

	private String rate;

	private String message;

	private String shopName;

	private String orderId;

	private String mobile;

	private String balance;

	/**
	 * coupon and payTypes are not set by parseField; they come only from their setters or a
	 * Parcel.
	 */
	private Coupon coupon;

	private List<PayType> payTypes;

	/**
	 * This field and the ones declared after returnPrice below have getters but no setters. Since
	 * they are private, they change only through parseField or the Parcel constructor.
	 */
	private String fBalance;

	private String canUseCoupon;

	private String useFBalance;

	private String useCoupon;

	private String returnPrice;
	private String needPay;
	private String bindMobile;
	private String couponPrice;
	private String fanxianPrice;
	private String refundFlag;
	private String cashbackPrice;
	private String payStatus;

	/**
	 * Leaves every field null; used before key/value pairs are parsed.
	 */
	public PlaceMaidanResponse() {
	}

	/**
	 * Hands the SAX attributes to BaseResponse; this class reads nothing from them itself, so its
	 * fields stay null until parseField runs.
	 */
	public PlaceMaidanResponse(Attributes attributes) {
		super(attributes);
	}

	public String getLeftTime() {
		return leftTime;
	}

	public void setLeftTime(String leftTime) {
		this.leftTime = leftTime;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getRate() {
		return rate;
	}

	public void setRate(String rate) {
		this.rate = rate;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getBalance() {
		return balance;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	public Coupon getCoupon() {
		return coupon;
	}

	public void setCoupon(Coupon coupon) {
		this.coupon = coupon;
	}

	public List<PayType> getPayTypes() {
		return payTypes;
	}

	public void setPayTypes(List<PayType> payTypes) {
		this.payTypes = payTypes;
	}

	public String getFBalance() {
		return fBalance;
	}

	public String getCanUseCoupon() {
		return canUseCoupon;
	}

	public String getUseFBalance() {
		return useFBalance;
	}

	public String getUseCoupon() {
		return useCoupon;
	}

	public String getReturnPrice() {
		return returnPrice;
	}

	// Parcelable
	@Override
	public int describeContents() {
		return 0;
	}

	public PlaceMaidanResponse(Parcel in) {
		// Reads must mirror writeToParcel exactly, superclass part first; reordering either side
		// shifts every later value into the wrong field.
		super(in);
		this.leftTime = in.readString();
		this.price = in.readString();
		this.rate = in.readString();
		this.message = in.readString();
		this.shopName = in.readString();
		this.orderId = in.readString();
		this.mobile = in.readString();
		this.balance = in.readString();
		// readValue with this class's loader restores what writeValue stored, including null; the
		// cast assumes a Coupon was written.
		this.coupon = (Coupon) in.readValue(PlaceMaidanResponse.class
				.getClassLoader());
		// readArrayList yields an untyped ArrayList of the written items, or null when a null list
		// was written.
		this.payTypes = in.readArrayList(PlaceMaidanResponse.class
				.getClassLoader());
		this.fBalance = in.readString();
		this.canUseCoupon = in.readString();
		this.useFBalance = in.readString();
		this.useCoupon = in.readString();
		this.returnPrice = in.readString();
		this.needPay = in.readString();
		this.bindMobile = in.readString();
		this.couponPrice = in.readString();
		this.fanxianPrice = in.readString();
		this.refundFlag = in.readString();
		this.cashbackPrice = in.readString();
		this.payStatus = in.readString();
	}

	/**
	 * Android finds this public static field by name to rebuild instances from a Parcel.
	 */
	public static final Parcelable.Creator<PlaceMaidanResponse> CREATOR = new PlaceMaidanResponseCreator();

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(leftTime);
		dest.writeString(price);
		dest.writeString(rate);
		dest.writeString(message);
		dest.writeString(shopName);
		dest.writeString(orderId);
		dest.writeString(mobile);
		dest.writeString(balance);
		// writeValue records the type with the value and accepts null, but throws if the object is
		// not a type Parcel can write.
		dest.writeValue(coupon);
		dest.writeList(payTypes);
		dest.writeString(fBalance);
		dest.writeString(canUseCoupon);
		dest.writeString(useFBalance);
		dest.writeString(useCoupon);
		dest.writeString(returnPrice);
		dest.writeString(needPay);
		dest.writeString(bindMobile);
		dest.writeString(couponPrice);
		dest.writeString(fanxianPrice);
		dest.writeString(refundFlag);
		dest.writeString(cashbackPrice);
		dest.writeString(payStatus);
	}

	@Override
	public void parseField(String field, String value) {
		// The superclass sees each pair first; a key matched by neither class is dropped.
		super.parseField(field, value);
		// Keys match exactly and by case; a repeated key overwrites the earlier value.
		if ("lefttime".equals(field)) {
			this.leftTime = value;
		} else if ("price".equals(field)) {
			this.price = value;
		} else if ("rate".equals(field)) {
			this.rate = value;
		} else if ("message".equals(field)) {
			this.message = value;
		} else if ("shopname".equals(field)) {
			this.shopName = value;
		} else if ("orderid".equals(field)) {
			this.orderId = value;
		} else if ("mobile".equals(field)) {
			this.mobile = value;
		} else if ("balance".equals(field)) {
			this.balance = value;
		} else if ("returnprice".equals(field)) {
			this.returnPrice = value;
		} else if ("fbalance".equals(field)) {
			this.fBalance = value;
		} else if ("canusecoupon".equals(field)) {
			this.canUseCoupon = value;
		} else if ("usefbalance".equals(field)) {
			this.useFBalance = value;
		} else if ("usecoupon".equals(field)) {
			this.useCoupon = value;
		} else if ("needpay".equals(field)) {
			this.needPay = value;
		} else if ("bindmobile".equals(field)) {
			this.bindMobile = value;
		} else if ("couponprice".equals(field)) {
			this.couponPrice = value;
		} else if ("fanxianprice".equals(field)) {
			this.fanxianPrice = value;
		} else if ("refundflag".equals(field)) {
			this.refundFlag = value;
		} else if ("cashbackprice".equals(field)) {
			this.cashbackPrice = value;
		} else if ("paystatus".equals(field)) {
			this.payStatus = value;
		}
	}

	public String getNeedPay() {
		return needPay;
	}

	public String getBindMobile() {
		return bindMobile;
	}

	public String getCouponPrice() {
		return couponPrice;
	}

	public String getFanxianPrice() {
		return fanxianPrice;
	}

	public String getRefundFlag() {
		return refundFlag;
	}

	public String getCashbackPrice() {
		return cashbackPrice;
	}

	public String getPayStatus() {
		return payStatus;
	}

}
