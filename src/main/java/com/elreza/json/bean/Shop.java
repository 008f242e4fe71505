package com.elreza.json.bean;

import com.google.gson.annotations.Expose;

/**
 * 商户: one shop of a shop list reply.
 */
public class Shop {

	@Expose
	private String shopid;		// 商户id
	@Expose
	private String shopname;		// 商户名称
	@Expose
	private String dt;		// 距离
	@Expose
	private String img;		// 图片
	@Expose
	private String commentscore;		// 评分
	@Expose
	private String consumer;		// 人均消费
	@Expose
	private String profit;		// 平均利润
	@Expose
	private String rebatelabel;		// 返利
	@Expose
	private String rebatetagtype;		// 返利类型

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

}
