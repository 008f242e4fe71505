/*
 * Holds a draw tied to an order (image, begin and expiry times, start flag, status) plus a nested
 * GroupBuyDetail. setField fills its own fields from parser attributes and also passes every
 * attribute to the nested detail, creating it on first use, so both objects are built from the
 * same attribute stream. The Parcel constructor and writeToParcel must keep the same seven-field
 * order.
 */
package com.elreza.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.xml.sax.Attributes;

public class Lycj extends BaseEntity {
    private String orderId;// 订单id
    private String imgUrl;// 抽奖图片地址
    private String beginTime;// 抽奖开始时间
    private String startFlag;// 是否可以开始抽奖
    private String expiredTime;// 抽奖过期的时间
    private GroupBuyDetail groupBuyDetail;
    private String status;// 是否已开奖

    public static final Parcelable.Creator<Lycj> CREATOR = new LycjCreator();

    /**
     * Read order mirrors writeToParcel exactly. The nested detail goes through readValue with this
     * class's class loader and comes back null if null was written.
     */
    public Lycj(Parcel source) {
	this.orderId = source.readString();
	this.imgUrl = source.readString();
	this.beginTime = source.readString();
	this.startFlag = source.readString();
	this.expiredTime = source.readString();
	this.groupBuyDetail = (GroupBuyDetail) source.readValue(Lycj.class.getClassLoader());
	this.status = source.readString();
    }

    public Lycj(Attributes attributes) {
	super(attributes);
    }

    public Lycj() {
    }

    @Override
    public int describeContents() {
	return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
	dest.writeString(orderId);
	dest.writeString(imgUrl);
	dest.writeString(beginTime);
	dest.writeString(startFlag);
	dest.writeString(expiredTime);
	dest.writeValue(groupBuyDetail);
	dest.writeString(status);
    }

    @Override
    public void setField(String qName, String value) {
	if ("orderid".equals(qName)) {
	    orderId = value;
	} else if ("imgurl".equals(qName)) {
	    imgUrl = value;
	} else if ("begintime".equals(qName) || "starttime".equals(qName)) {
	    beginTime = value;
	} else if ("isstart".equals(qName)) {
	    startFlag = value;
	} else if ("expiredtime".equals(qName)) {
	    expiredTime = value;
	} else if ("status".equals(qName)) {
	    status = value;
	}
	// Runs for every attribute, matched or not, so the detail also sees orderid, status and the
	// rest. The detail is created lazily on the first call and reused afterwards.
	if (groupBuyDetail == null) {
	    groupBuyDetail = new GroupBuyDetail();
	}
	groupBuyDetail.setField(qName, value);
    }

    public String getOrderId() {
	return orderId == null ? "" : orderId.trim();
    }

    public void setOrderId(String orderId) {
	this.orderId = orderId;
    }

    public String getImgUrl() {
	return imgUrl == null ? "" : imgUrl.trim();
    }

    public void setImgUrl(String imgUrl) {
	this.imgUrl = imgUrl;
    }

    public String getBeginTime() {
	return beginTime == null ? "" : beginTime.trim();
    }

    public void setBeginTime(String beginTime) {
	this.beginTime = beginTime;
    }

    public String getStartFlag() {
	return startFlag == null ? "" : startFlag.trim();
    }

    public void setStartFlag(String startFlag) {
	this.startFlag = startFlag;
    }

    public String getExpiredTime() {
	return expiredTime == null ? "" : expiredTime.trim();
    }

    public void setExpiredTime(String expiredTime) {
	this.expiredTime = expiredTime;
    }

    public GroupBuyDetail getGroupBuyDetail() {
	return groupBuyDetail;
    }

    public void setGroupBuyDetail(GroupBuyDetail groupBuyDetail) {
	this.groupBuyDetail = groupBuyDetail;
    }

    public String getStatus() {
	return status == null ? "" : status.trim();
    }

}
