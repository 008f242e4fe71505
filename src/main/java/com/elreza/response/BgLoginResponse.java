/*
 * Collects what a background login reply sends back: timestamps, page data and a set of service
 * URLs, each stored as a string. parseField accepts full keys and short ones, mapping ha, hw, pv
 * and sc to the home ad, home widget, page view and service count fields. The Parcel constructor
 * and writeToParcel move all seventeen fields, after the base ones, in the same order. The getters
 * give "" for null, and most of them also trim.
 */
package com.elreza.response;

import android.os.Parcel;
import android.os.Parcelable;

public class BgLoginResponse extends BaseResponse {

	public static final Parcelable.Creator<BgLoginResponse> CREATOR = new BgLoginResponseCreator();

	/**
	 * Timestamps such as this one are kept as the text received, and nothing here parses or
	 * compares them.
	 */
	private String citystamp;// 城市时间戳
	private String homeAd;
	private String homeWidget;
	private String pageViews;
	private String serviceCount;
	private String qsstamp;
	private String osstamp;
	private String alipayurl;// 支付时用到的URL
	private String hcstamp;
	private String hc;
	private String receive;
	private String paypasswordurl;// 更新支付密码地址
	private String bindmobileurl;// 绑定手机URL
	private String newver;// 最新版本是否有更新
	private String msgstamp;// 消息提示时间戳
	private String newmsg;// 是否有最新消息
	private String refundurl;// 退款地址

	@Override
	public void parseField(String field, String value) {
		// The base class handles keys such as cmd and ret first, and each key below then matches
		// at most one branch.
		super.parseField(field, value);
		if ("citystamp".equals(field)) {
			this.citystamp = value;
		} else if ("ha".equals(field)) {
			this.homeAd = value;
		} else if ("hw".equals(field)) {
			this.homeWidget = value;
		} else if ("pv".equals(field)) {
			this.pageViews = value;
		} else if ("sc".equals(field)) {
			this.serviceCount = value;
		} else if ("qsstamp".equals(field)) {
			this.qsstamp = value;
		} else if ("osstamp".equals(field)) {
			this.osstamp = value;
		} else if ("alipayurl".equals(field)) {
			this.alipayurl = value;
		} else if ("hcstamp".equals(field)) {
			this.hcstamp = value;
		} else if ("hc".equals(field)) {
			this.hc = value;
		} else if ("receive".equals(field)) {
			this.receive = value;
		} else if ("paypasswordurl".equals(field)) {
			this.paypasswordurl = value;
		} else if ("bindmobileurl".equals(field)) {
			this.bindmobileurl = value;
		} else if ("newver".equals(field)) {
			this.newver = value;
		} else if ("msgstamp".equals(field)) {
			this.msgstamp = value;
		} else if ("newmsg".equals(field)) {
			this.newmsg = value;
		} else if ("refundurl".equals(field)) {
			this.refundurl = value;
		}
	}

	public BgLoginResponse() {
		super();
	}

	/**
	 * Reads seventeen strings in the same order writeToParcel writes them. Adding a field means
	 * inserting it at the same position in both methods, or every later field takes its
	 * neighbour's value.
	 */
	public BgLoginResponse(Parcel in) {
		super(in);
		this.citystamp = in.readString();
		this.homeAd = in.readString();
		this.homeWidget = in.readString();
		this.pageViews = in.readString();
		this.serviceCount = in.readString();
		this.qsstamp = in.readString();
		this.osstamp = in.readString();
		this.alipayurl = in.readString();
		this.hcstamp = in.readString();
		this.hc = in.readString();
		this.receive = in.readString();
		this.paypasswordurl = in.readString();
		this.bindmobileurl = in.readString();
		this.newver = in.readString();
		this.msgstamp = in.readString();
		this.newmsg = in.readString();
		this.refundurl = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(citystamp);
		dest.writeString(homeAd);
		dest.writeString(homeWidget);
		dest.writeString(pageViews);
		dest.writeString(serviceCount);
		dest.writeString(qsstamp);
		dest.writeString(osstamp);
		dest.writeString(alipayurl);
		dest.writeString(hcstamp);
		dest.writeString(hc);
		dest.writeString(receive);
		dest.writeString(paypasswordurl);
		dest.writeString(bindmobileurl);
		dest.writeString(newver);
		dest.writeString(msgstamp);
		dest.writeString(newmsg);
		dest.writeString(refundurl);
	}

	/**
	 * The trimmed getters return "" for null, so " 123 " reads as "123" and a missing stamp reads
	 * as "".
	 */
	public String getCitystamp() {
		return null == citystamp ? "" : citystamp.trim();
	}

	public void setCitystamp(String citystamp) {
		this.citystamp = citystamp;
	}

	public String getHomeAd() {
		return null == homeAd ? "" : homeAd.trim();
	}

	public void setHomeAd(String homeAd) {
		this.homeAd = homeAd;
	}

	public String getHomeWidget() {
		return null == homeWidget ? "" : homeWidget.trim();
	}

	public void setHomeWidget(String homeWidget) {
		this.homeWidget = homeWidget;
	}

	public String getPageViews() {
		return null == pageViews ? "" : pageViews.trim();
	}

	public void setPageViews(String pageViews) {
		this.pageViews = pageViews;
	}

	public String getServiceCount() {
		return null == serviceCount ? "" : serviceCount.trim();
	}

	public void setServiceCount(String serviceCount) {
		this.serviceCount = serviceCount;
	}

	public String getQsstamp() {
		return null == qsstamp ? "" : qsstamp.trim();
	}

	public void setQsstamp(String qsstamp) {
		this.qsstamp = qsstamp;
	}

	public String getOsstamp() {
		return null == osstamp ? "" : osstamp.trim();
	}

	public void setOsstamp(String osstamp) {
		this.osstamp = osstamp;
	}

	/**
	 * Callers get "" when the reply carried no URL and must check for that before using it.
	 */
	public String getAlipayurl() {
		return null == alipayurl ? "" : alipayurl.trim();
	}

	public void setAlipayurl(String alipayurl) {
		this.alipayurl = alipayurl;
	}

	public String getHcstamp() {
		return null == hcstamp ? "" : hcstamp.trim();
	}

	public void setHcstamp(String hcstamp) {
		this.hcstamp = hcstamp;
	}

	public void setHc(String hc) {
		this.hc = hc;
	}

	public String getHc() {
		return null == hc ? "" : hc.trim();
	}

	public void setReceive(String receive) {
		this.receive = receive;
	}

	public String getReceive() {
		return null == receive ? "" : receive.trim();
	}

	public void setPaypasswordurl(String paypasswordurl) {
		this.paypasswordurl = paypasswordurl;
	}

	public String getPaypasswordurl() {
		return null == paypasswordurl ? "" : paypasswordurl.trim();
	}

	public void setBindmobileurl(String bindmobileurl) {
		this.bindmobileurl = bindmobileurl;
	}

	public String getBindmobileurl() {
		return null == bindmobileurl ? "" : bindmobileurl.trim();
	}

	public void setNewver(String newver) {
		this.newver = newver;
	}

	public String getNewver() {
		return newver == null ? "" : newver.trim();
	}

	public void setMsgstamp(String msgstamp) {
		this.msgstamp = msgstamp;
	}

	/**
	 * This getter and the two after it only replace null with "" and do not trim, so spaces around
	 * the value in the reply are kept.
	 */
	public String getMsgstamp() {
		return null == msgstamp ? "" : msgstamp;
	}

	public void setNewmsg(String newmsg) {
		this.newmsg = newmsg;
	}

	public String getNewmsg() {
		return null == newmsg ? "" : newmsg;
	}

	public void setRefundurl(String refundurl) {
		this.refundurl = refundurl;
	}

	public String getRefundurl() {
		return null == refundurl ? "" : refundurl;
	}

}
