/*
 * Holds one cash-back or order record as raw strings, filled from XML attributes through
 * applyAttributes and setField or from a Parcel. Unlike the other entities it implements
 * Parcelable directly instead of extending BaseEntity, so it carries its own applyAttributes and
 * has no toContentValues. setField maps thirty-nine lowercase attribute names to fields, and the
 * Parcel constructor and writeToParcel carry the same thirty-nine strings in one fixed order.
 * Getters from getOrderId through getMessage return "" for null and trim; from getStatusDesc on
 * they return the field as stored, null included.
 */
package com.elreza.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import org.xml.sax.Attributes;

/**
 * 返利记录
 * 
 */
public class CashBackInfo implements Parcelable {

	/** 订单编号orderid */
	private String orderId;

	/** 商家名称 */
	private String shopName;

	/** 商家id */
	private String shopId;

	/** 金额 */
	private String money;
	/**
	 * Filled from the cashbackmoney, consumemoney, usecashbackmoney, usecoupon, paytype and mobile
	 * attributes respectively; amounts stay as the text received, with no numeric parsing or
	 * validation.
	 */
	private String cashBackMoney;
	private String consumeMoney;
	private String useCashBackMoney;
	private String useCoupon;
	private String payType;
	private String mobile;

	/** 下单日期 */
	private String addTime;

	/** 剩余时间 */
	private String leftTime;

	/**
	 * Filled from the showcashback and consumetime attributes.
	 */
	private String showCashBack;
	private String consumeTime;

	/**
	 * 描述
	 */
	private String description;

	/**
	 * 状态
	 */
	private String status;

	/**
	 * 返利状态
	 */
	private String cashBackStatus;

	/**
	 * 是否能支付
	 */
	private String canPay;

	/**
	 * 返利状态描述
	 */
	private String cashBackStatusDesc;

	/**
	 * Filled from message, statusdesc and candel; getStatusDesc and getCanDel return theirs
	 * untrimmed and possibly null, and canDel has no setter.
	 */
	private String message;
	private String statusDesc;
	private String canDel;

	/**
	 * Not touched by setField or by the Parcel methods; it holds only what setManFanList stores
	 * and is null otherwise.
	 */
	private List<ManFan> manFanList;
	/**
	 * Filled from nocash, cancomment and paymoney; like every field from here down, its getter
	 * returns the raw value, which is null when the attribute was absent.
	 */
	private String noCash;
	private String canComment;
	private String payMoney;
	/**
	 * Filled from the img attribute, not imgurl as in Advertisement.
	 */
	private String imgUrl;
	/**
	 * Each field from here to comment takes the attribute of the same name in lowercase, e.g.
	 * ratingtext sets ratingText.
	 */
	private String commentState;
	private String score;
	private String lastTime;
	private String innerText;
	/**
	 * price, payStatus, address, addFee, takeStyle, tips, remark, ratingText and comment have
	 * getters but no setters, so after construction they change only through setField or
	 * applyAttributes.
	 */
	private String price;
	private String payStatus;
	private String address;
	private String addFee;
	private String takeStyle;
	private String tips;
	private String remark;
	private String ratingText;
	private String comment;

	/**
	 * Leaves every field null; getters from getStatusDesc onward then return null, the earlier
	 * ones return "".
	 */
	public CashBackInfo() {
		super();
	}

	public CashBackInfo(Attributes attrs) {
		// attrs must not be null: unlike BaseEntity, this constructor passes it straight to
		// applyAttributes, which calls getLength on it.
		super();
		this.applyAttributes(attrs);
	}

	/**
	 * Public, so attributes can also be applied to an existing object; each value is fetched by
	 * its local name and passed to setField, which overwrites any value already held for that
	 * name.
	 */
	public void applyAttributes(Attributes attrs) {
		int len = attrs.getLength();
		for (int i = 0; i < len; i++) {
			String localName = attrs.getLocalName(i);
			setField(localName, attrs.getValue(localName));
		}
	}

	public void setField(String localName, String value) {
		// Exact, case-sensitive match on the lowercase name; a name such as orderID falls through
		// every branch and is ignored. The chain is checked top to bottom, so comment, the last
		// name, costs thirty-nine comparisons.
		if ("orderid".equals(localName)) {
			this.orderId = value;
		} else if ("shopname".equals(localName)) {
			this.shopName = value;
		} else if ("shopid".equals(localName)) {
			this.shopId = value;
		} else if ("money".equals(localName)) {
			this.money = value;
		} else if ("cashbackmoney".equals(localName)) {
			this.cashBackMoney = value;
		} else if ("consumemoney".equals(localName)) {
			this.consumeMoney = value;
		} else if ("usecashbackmoney".equals(localName)) {
			this.useCashBackMoney = value;
		} else if ("usecoupon".equals(localName)) {
			this.useCoupon = value;
		} else if ("paytype".equals(localName)) {
			this.payType = value;
		} else if ("mobile".equals(localName)) {
			this.mobile = value;
		} else if ("addtime".equals(localName)) {
			this.addTime = value;
		} else if ("lefttime".equals(localName)) {
			this.leftTime = value;
		} else if ("showcashback".equals(localName)) {
			this.showCashBack = value;
		} else if ("consumetime".equals(localName)) {
			this.consumeTime = value;
		} else if ("desc".equals(localName)) {
			this.description = value;
		} else if ("status".equals(localName)) {
			this.status = value;
		} else if ("cashbackstatus".equals(localName)) {
			this.cashBackStatus = value;
		} else if ("canpay".equals(localName)) {
			this.canPay = value;
		} else if ("cashbackstatusdesc".equals(localName)) {
			this.cashBackStatusDesc = value;
		} else if ("message".equals(localName)) {
			this.message = value;
		} else if ("statusdesc".equals(localName)) {
			this.statusDesc = value;
		} else if ("candel".equals(localName)) {
			this.canDel = value;
		} else if ("nocash".equals(localName)) {
			this.noCash = value;
		} else if ("cancomment".equals(localName)) {
			this.canComment = value;
		} else if ("paymoney".equals(localName)) {
			this.payMoney = value;
		} else if ("img".equals(localName)) {
			this.imgUrl = value;
		} else if ("commentstate".equals(localName)) {
			this.commentState = value;
		} else if ("score".equals(localName)) {
			this.score = value;
		} else if ("lasttime".equals(localName)) {
			this.lastTime = value;
		} else if ("innertext".equals(localName)) {
			this.innerText = value;
		} else if ("price".equals(localName)) {
			this.price = value;
		} else if ("paystatus".equals(localName)) {
			this.payStatus = value;
		} else if ("address".equals(localName)) {
			this.address = value;
		} else if ("addfee".equals(localName)) {
			this.addFee = value;
		} else if ("takestyle".equals(localName)) {
			this.takeStyle = value;
		} else if ("tips".equals(localName)) {
			this.tips = value;
		} else if ("remark".equals(localName)) {
			this.remark = value;
		} else if ("ratingtext".equals(localName)) {
			this.ratingText = value;
		} else if ("comment".equals(localName)) {
			this.comment = value;
		}
	}

	/**
	 * Byte util constructor
	 */
	public CashBackInfo(Parcel in) {
		super();

		// Thirty-nine strings are read in exactly the order writeToParcel writes them. Inserting or
		// reordering a field on one side only shifts every later value.
		this.orderId = in.readString();
		this.shopName = in.readString();
		this.shopId = in.readString();
		this.money = in.readString();
		this.cashBackMoney = in.readString();
		this.consumeMoney = in.readString();
		this.useCashBackMoney = in.readString();
		this.useCoupon = in.readString();
		this.payType = in.readString();
		this.mobile = in.readString();
		this.addTime = in.readString();
		this.leftTime = in.readString();
		this.showCashBack = in.readString();
		this.consumeTime = in.readString();
		this.description = in.readString();
		this.status = in.readString();
		this.cashBackStatus = in.readString();
		this.canPay = in.readString();
		this.cashBackStatusDesc = in.readString();
		this.message = in.readString();
		this.statusDesc = in.readString();
		this.canDel = in.readString();
		this.noCash = in.readString();
		this.canComment = in.readString();
		this.payMoney = in.readString();
		this.imgUrl = in.readString();
		this.commentState = in.readString();
		this.score = in.readString();
		this.lastTime = in.readString();
		this.innerText = in.readString();
		this.price = in.readString();
		this.payStatus = in.readString();
		this.address = in.readString();
		this.addFee = in.readString();
		this.takeStyle = in.readString();
		this.tips = in.readString();
		this.remark = in.readString();
		this.ratingText = in.readString();
		this.comment = in.readString();
	}

	@Override
	public int describeContents() {
		// No file descriptors are written, so the contents flags are 0.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Write order is the wire format and must match the Parcel constructor's reads one for
		// one. writeString accepts null and the constructor reads it back as null, so unset fields
		// stay null across the round trip.
		dest.writeString(orderId);
		dest.writeString(shopName);
		dest.writeString(shopId);
		dest.writeString(money);
		dest.writeString(cashBackMoney);
		dest.writeString(consumeMoney);
		dest.writeString(useCashBackMoney);
		dest.writeString(useCoupon);
		dest.writeString(payType);
		dest.writeString(mobile);
		dest.writeString(addTime);
		dest.writeString(leftTime);
		dest.writeString(showCashBack);
		dest.writeString(consumeTime);
		dest.writeString(description);
		dest.writeString(status);
		dest.writeString(cashBackStatus);
		dest.writeString(canPay);
		dest.writeString(cashBackStatusDesc);
		dest.writeString(message);
		dest.writeString(statusDesc);
		dest.writeString(canDel);
		dest.writeString(noCash);
		dest.writeString(canComment);
		dest.writeString(payMoney);
		dest.writeString(imgUrl);
		dest.writeString(commentState);
		dest.writeString(score);
		dest.writeString(lastTime);
		dest.writeString(innerText);
		dest.writeString(price);
		dest.writeString(payStatus);
		dest.writeString(address);
		dest.writeString(addFee);
		dest.writeString(takeStyle);
		dest.writeString(tips);
		dest.writeString(remark);
		dest.writeString(ratingText);
		dest.writeString(comment);
	}

	/**
	 * Android finds this static CREATOR by name when unparceling CashBackInfo.
	 */
	public static final Parcelable.Creator<CashBackInfo> CREATOR = new CashBackInfoCreator();

	/**
	 * orderId:订单编号orderid
	 * 
	 * @return
	 */
	public String getOrderId() {
		// Trimmed, with null as ""; e.g. a parsed orderid of " 123 " returns "123".
		return orderId == null ? "" : orderId.trim();
	}

	/**
	 * orderId:订单编号orderid
	 * 
	 * @param orderId
	 */
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getShopName() {
		return shopName == null ? "" : shopName.trim();
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public String getShopId() {
		return shopId == null ? "" : shopId.trim();
	}

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}

	public String getMoney() {
		return money == null ? "" : money.trim();
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getCashBackMoney() {
		return cashBackMoney == null ? "" : cashBackMoney.trim();
	}

	public void setCashBackMoney(String cashBackMoney) {
		this.cashBackMoney = cashBackMoney;
	}

	public String getConsumeMoney() {
		return consumeMoney == null ? "" : consumeMoney.trim();
	}

	public void setConsumeMoney(String consumeMoney) {
		this.consumeMoney = consumeMoney;
	}

	public String getUseCashBackMoney() {
		return useCashBackMoney == null ? "" : useCashBackMoney.trim();
	}

	public void setUseCashBackMoney(String useCashBackMoney) {
		this.useCashBackMoney = useCashBackMoney;
	}

	public String getUseCoupon() {
		return useCoupon == null ? "" : useCoupon.trim();
	}

	public void setUseCoupon(String useCoupon) {
		this.useCoupon = useCoupon;
	}

	public String getPayType() {
		return payType == null ? "" : payType.trim();
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	public String getMobile() {
		return mobile == null ? "" : mobile.trim();
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getAddTime() {
		return addTime == null ? "" : addTime.trim();
	}

	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}

	public String getLeftTime() {
		return leftTime == null ? "" : leftTime.trim();
	}

	public void setLeftTime(String leftTime) {
		this.leftTime = leftTime;
	}

	public String getShowCashBack() {
		return showCashBack == null ? "" : showCashBack.trim();
	}

	public void setShowCashBack(String showCashBack) {
		this.showCashBack = showCashBack;
	}

	public String getConsumeTime() {
		return consumeTime == null ? "" : consumeTime.trim();
	}

	public void setConsumeTime(String consumeTime) {
		this.consumeTime = consumeTime;
	}

	/**
	 * description:描述
	 * 
	 * @return
	 */
	public String getDescription() {
		return description == null ? "" : description.trim();
	}

	/**
	 * description:描述
	 * 
	 * @param description
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * status:状态
	 * 
	 * @return
	 */
	public String getStatus() {
		// status and cashBackStatus come from separate attributes, status and cashbackstatus, and
		// are kept apart; both getters return trimmed text.
		return status == null ? "" : status.trim();
	}

	/**
	 * status:状态
	 * 
	 * @param status
	 */
	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * cashBackStatus:返利状态
	 * 
	 * @return
	 */
	public String getCashBackStatus() {
		return cashBackStatus == null ? "" : cashBackStatus.trim();
	}

	/**
	 * cashBackStatus:返利状态
	 * 
	 * @param cashBackStatus
	 */
	public void setCashBackStatus(String cashBackStatus) {
		this.cashBackStatus = cashBackStatus;
	}

	/**
	 * canPay:是否能支付
	 * 
	 * @return
	 */
	public String getCanPay() {
		// Returns the canpay text trimmed; no boolean conversion is done, so callers compare
		// strings.
		return canPay == null ? "" : canPay.trim();
	}

	/**
	 * canPay:是否能支付
	 * 
	 * @param canPay
	 */
	public void setCanPay(String canPay) {
		this.canPay = canPay;
	}

	/**
	 * cashBackStatusDesc:返利状态描述
	 * 
	 * @return
	 */
	public String getCashBackStatusDesc() {
		return cashBackStatusDesc == null ? "" : cashBackStatusDesc.trim();
	}

	/**
	 * cashBackStatusDesc:返利状态描述
	 * 
	 * @param cashBackStatusDesc
	 */
	public void setCashBackStatusDesc(String cashBackStatusDesc) {
		this.cashBackStatusDesc = cashBackStatusDesc;
	}

	/**
	 * message
	 * 
	 * @return
	 */
	public String getMessage() {
		return message == null ? "" : message.trim();
	}

	/**
	 * message
	 * 
	 * @param message
	 */
	public void setMessage(String message) {
		this.message = message;
	}

	/**
	 * statusDesc
	 * 
	 * @return
	 */
	public String getStatusDesc() {
		// Unlike the getters above, returns the stored value as is: no trimming, and null when
		// statusdesc was never supplied, so callers must check for null.
		return statusDesc;
	}

	public String getCanDel() {
		return canDel;
	}

	/**
	 * Returns the same list reference that setManFanList stored, or null.
	 */
	public List<ManFan> getManFanList() {
		return manFanList;
	}

	public void setManFanList(List<ManFan> manFanList) {
		this.manFanList = manFanList;
	}

	/**
	 * noCash
	 * 
	 * @return
	 */
	public String getNoCash() {
		// Returns the nocash text unchanged; with no setter, only setField, applyAttributes or a
		// Parcel change it.
		return noCash;
	}

	public String getCanComment() {
		return canComment;
	}

	public void setCanComment(String canComment) {
		this.canComment = canComment;
	}

	public String getPayMoney() {
		return payMoney;
	}

	public void setPayMoney(String payMoney) {
		this.payMoney = payMoney;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getCommentState() {
		return commentState;
	}

	public void setCommentState(String commentState) {
		this.commentState = commentState;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getLastTime() {
		return lastTime;
	}

	public void setLastTime(String lastTime) {
		this.lastTime = lastTime;
	}

	public String getInnerText() {
		return innerText;
	}

	public void setInnerText(String innerText) {
		this.innerText = innerText;
	}

	/**
	 * Returns null when the price attribute was absent; the text is not parsed as a number.
	 */
	public String getPrice() {
		return price;
	}

	public String getPayStatus() {
		return payStatus;
	}

	public String getAddress() {
		return address;
	}

	public String getAddFee() {
		return addFee;
	}

	public String getTakeStyle() {
		return takeStyle;
	}

	public String getTips() {
		return tips;
	}

	public String getRemark() {
		return remark;
	}

	public String getRatingText() {
		return ratingText;
	}

	public String getComment() {
		return comment;
	}

}
