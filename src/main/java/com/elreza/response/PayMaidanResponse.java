/*
 * Collects payment-related strings from a parsed response: post data, a public key, an amount, a
 * refund message, the wx-prefixed fields, the order id type and a trade order id, each taken from
 * one lowercase key. Getters return the raw stored value, so any key that never arrived reads as
 * null. The class adds nothing to a Parcel and declares no CREATOR of its own.
 */
package com.elreza.response;

import android.os.Parcel;

import org.xml.sax.Attributes;

public class PayMaidanResponse extends BaseResponse {
	
	private String postData;
	
	private String publicKey;
	
	private String needAmount;
	
	private String refundMessage;
	
	private String wxAppId;
	
	private String wxPartnerId;
	
	private String wxPrepayId;
	
	private String wxNonceStr;
	
	private String wxTimestamp;
	
	private String wxPackageValue;
	
	private String wxSign;
	
	private String wxExtData;
	// 下单结果类型: 0 直接完成, 2 转微信支付
	private String orderIdType;
	// 交易订单号
	private String tradeOrderId;
	
	public PayMaidanResponse() {
		super();
	}

	public PayMaidanResponse(Attributes attrs) {
		super(attrs);
	}

	/**
	 * Only the parent's constructor reads the Parcel; none of this class's fields are restored, so
	 * they are null on the rebuilt object.
	 */
	public PayMaidanResponse(Parcel in) {
		super(in);
	}

	@Override
	public void parseField(String qName, String value) {
		super.parseField(qName, value);
		// Keys match case-sensitively and at most one field is set per call; if the same key
		// arrives twice, the later value replaces the earlier one.
		if ("postdata".equals(qName)) {
			postData = value;
		}else if ("publickey".equals(qName)) {
			publicKey = value;
		}else if ("needamount".equals(qName)) {
			needAmount = value;
		}else if ("refundmessage".equals(qName)) {
			refundMessage = value;
		}
		else if("wxappid".equals(qName)){
			wxAppId = value;
		}
		else if("wxpartnerid".equals(qName)){
			wxPartnerId = value;
		}
		else if("wxprepayid".equals(qName)){
			wxPrepayId = value;
		}
		else if("wxnoncestr".equals(qName)){
			wxNonceStr = value;
		}
		else if("wxtimestamp".equals(qName)){
			wxTimestamp = value;
		}
		else if("wxpackagevalue".equals(qName)){
			wxPackageValue = value;
		}
		else if("wxsign".equals(qName)){
			wxSign = value;
		}
		else if("wxextdata".equals(qName)){
			wxExtData = value;
		}
		else if("orderidtype".equals(qName)){
			orderIdType = value;
		}
		else if("tradeorderid".equals(qName)){
			tradeOrderId = value;
		}
	}
	public String getPostData() {
		return postData;
	}
	public void setPostData(String postData) {
		this.postData = postData;
	}
	public String getPublicKey() {
		return publicKey;
	}
	public void setPublicKey(String publicKey) {
		this.publicKey = publicKey;
	}
	public String getNeedAmount() {
		return needAmount;
	}
	public void setNeedAmount(String needAmount) {
		this.needAmount = needAmount;
	}
	/**
	 * There is no setter for refundMessage, so parsing is the only way it gets a value.
	 */
	public String getRefundMessage() {
		return refundMessage;
	}

	public void setWxAppId(String wxAppId) {
		this.wxAppId = wxAppId;
	}

	public String getWxAppId() {
		return wxAppId;
	}

	public void setWxPartnerId(String wxPartnerId) {
		this.wxPartnerId = wxPartnerId;
	}

	public String getWxPartnerId() {
		return wxPartnerId;
	}

	public void setWxPrepayId(String wxPrepayId) {
		this.wxPrepayId = wxPrepayId;
	}

	public String getWxPrepayId() {
		return wxPrepayId;
	}

	public void setWxNonceStr(String wxNonceStr) {
		this.wxNonceStr = wxNonceStr;
	}

	public String getWxNonceStr() {
		return wxNonceStr;
	}

	public void setWxTimestamp(String wxTimestamp) {
		this.wxTimestamp = wxTimestamp;
	}

	public String getWxTimestamp() {
		return wxTimestamp;
	}
	public String getWxPackageValue() {
		return wxPackageValue;
	}
	public void setWxPackageValue(String wxPackageValue) {
		this.wxPackageValue = wxPackageValue;
	}
	public void setWxExtData(String wxExtData) {
		this.wxExtData = wxExtData;
	}
	public String getWxSign() {
		return wxSign;
	}
	public void setWxSign(String wxSign) {
		this.wxSign = wxSign;
	}
	public String getWxExtData() {
		return wxExtData;
	}

	/**
	 * Returned as the raw string, so codes such as "0" or "2" must be compared as text, and null
	 * means the key was absent.
	 */
	public String getOrderIdType() {
		return orderIdType;
	}

	public String getTradeOrderId() {
		return tradeOrderId;
	}

}
