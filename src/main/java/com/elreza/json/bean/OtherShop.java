/*
 * Holds one shop entry as Gson maps it to and from JSON. Every field is a String except the phone
 * list, so scores, distances and prices arrive as text and are not parsed or checked here. Each
 * field carries @Expose, so a Gson built with excludeFieldsWithoutExposeAnnotation still reads and
 * writes all of them. The accessors are plain get/set pairs with no shared state and no call
 * order.
 */
package com.elreza.json.bean;

import com.google.gson.annotations.Expose;

import java.util.List;

public class OtherShop {
	@Expose
	private String shopid;                 //商户id
	@Expose
	private String shopname;               //商户名称
	/**
	 * Kept as the raw string from the payload, so callers must parse it before any numeric
	 * comparison or sort.
	 */
	@Expose
	private String dt;                     //距离
	@Expose
	private String address;                //地址
	/**
	 * Holds any number of numbers, and stays null when the key is absent because nothing
	 * initialises it.
	 */
	@Expose
	private List<String> shoptel;          //电话
	@Expose
	private String img;                    //图片
	@Expose
	private String commentscore;           //评分
	@Expose
	private String consumer;               //人均消费
	@Expose
	private String profit;                 //平均利润
	@Expose
	private String rebatelabel;            //返利
	@Expose
	private String rebatetagtype;          //返利类型
	@Expose
	private String subscripturl;

	@Expose
	private String areaname;               //商户区域

	public String getShopid() {
		return shopid;
	}
	public void setShopid(String shopid) {
		this.shopid = shopid;
	}
	public String getShopname() {
		return shopname;
	}
	public void setShopname(String shopname) {
		this.shopname = shopname;
	}
	public String getDt() {
		return dt;
	}
	public void setDt(String dt) {
		this.dt = dt;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public List<String> getShoptel() {
		return shoptel;
	}
	/**
	 * Stores the caller's list reference itself, so later changes to that list show through
	 * getShoptel.
	 */
	public void setShoptel(List<String> shoptel) {
		this.shoptel = shoptel;
	}
	public String getImg() {
		return img;
	}
	public void setImg(String img) {
		this.img = img;
	}
	public String getCommentscore() {
		return commentscore;
	}
	public void setCommentscore(String commentscore) {
		this.commentscore = commentscore;
	}
	public String getConsumer() {
		return consumer;
	}
	public void setConsumer(String consumer) {
		this.consumer = consumer;
	}
	public String getProfit() {
		return profit;
	}
	public void setProfit(String profit) {
		this.profit = profit;
	}
	public String getRebatelabel() {
		return rebatelabel;
	}
	public void setRebatelabel(String rebatelabel) {
		this.rebatelabel = rebatelabel;
	}
	public String getRebatetagtype() {
		return rebatetagtype;
	}
	public void setRebatetagtype(String rebatetagtype) {
		this.rebatetagtype = rebatetagtype;
	}
	public String getSubscripturl() {
		return subscripturl;
	}
	public void setSubscripturl(String subscripturl) {
		this.subscripturl = subscripturl;
	}
	public String getAreaname() {
		return areaname;
	}
	public void setAreaname(String areaname) {
		this.areaname = areaname;
	}
	

 
}
