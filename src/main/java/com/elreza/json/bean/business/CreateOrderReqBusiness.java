package com.elreza.json.bean.business;

import com.google.gson.annotations.Expose;

/**
 * 下单请求: the business part of a createorder request.
 */
public class CreateOrderReqBusiness {

	@Expose
	private String shopid;		// 商户id
	@Expose
	private String price;		// 消费金额
	@Expose
	private String exceptprice;		// 不参与优惠金额
	@Expose
	private String couponid;		// 代金券id
	@Expose
	private String rebateflag;		// 是否使用返利
	@Expose
	private String paytype;		// 支付方式
	@Expose
	private String sourceid;		// 来源

	public String getShopid() {
		return shopid;
	}

	public void setShopid(String shopid) {
		this.shopid = shopid;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getExceptprice() {
		return exceptprice;
	}

	public void setExceptprice(String exceptprice) {
		this.exceptprice = exceptprice;
	}

	public String getCouponid() {
		return couponid;
	}

	public void setCouponid(String couponid) {
		this.couponid = couponid;
	}

	public String getRebateflag() {
		return rebateflag;
	}

	public void setRebateflag(String rebateflag) {
		this.rebateflag = rebateflag;
	}

	public String getPaytype() {
		return paytype;
	}

	public void setPaytype(String paytype) {
		this.paytype = paytype;
	}

	public String getSourceid() {
		return sourceid;
	}

	public void setSourceid(String sourceid) {
		this.sourceid = sourceid;
	}

}
