package com.elreza.json.bean.business;

import java.util.List;
import com.elreza.json.bean.RebatesDesc;
import com.elreza.json.bean.Worktime;

import com.google.gson.annotations.Expose;

/**
 * 商户详情: the business part of a shop detail reply.
 */
public class ShopDetailBusiness {

	@Expose
	private String shopid;		// 商户id
	@Expose
	private String shopname;		// 商户名称
	@Expose
	private String address;		// 地址
	@Expose
	private String tel;		// 电话
	@Expose
	private String dt;		// 距离
	@Expose
	private String lo;		// 经度
	@Expose
	private String la;		// 纬度
	@Expose
	private List<String> imgs;		// 图片
	@Expose
	private List<Worktime> worktime;		// 营业时间
	@Expose
	private String commentavg;		// 平均评分
	@Expose
	private String commentpersons;		// 评价人数
	@Expose
	private String consumer;		// 人均消费
	@Expose
	private String profit;		// 平均利润
	@Expose
	private String desc;		// 商户介绍
	@Expose
	private List<String> other;		// 其他信息
	@Expose
	private String rebateval;		// 返利
	@Expose
	private List<RebatesDesc> rebatesdesc1;		// 返利规则
	@Expose
	private String rebatesdesc2;		// 返利说明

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

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getDt() {
		return dt;
	}

	public void setDt(String dt) {
		this.dt = dt;
	}

	public String getLo() {
		return lo;
	}

	public void setLo(String lo) {
		this.lo = lo;
	}

	public String getLa() {
		return la;
	}

	public void setLa(String la) {
		this.la = la;
	}

	public List<String> getImgs() {
		return imgs;
	}

	public void setImgs(List<String> imgs) {
		this.imgs = imgs;
	}

	public List<Worktime> getWorktime() {
		return worktime;
	}

	public void setWorktime(List<Worktime> worktime) {
		this.worktime = worktime;
	}

	public String getCommentavg() {
		return commentavg;
	}

	public void setCommentavg(String commentavg) {
		this.commentavg = commentavg;
	}

	public String getCommentpersons() {
		return commentpersons;
	}

	public void setCommentpersons(String commentpersons) {
		this.commentpersons = commentpersons;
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

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public List<String> getOther() {
		return other;
	}

	public void setOther(List<String> other) {
		this.other = other;
	}

	public String getRebateval() {
		return rebateval;
	}

	public void setRebateval(String rebateval) {
		this.rebateval = rebateval;
	}

	public List<RebatesDesc> getRebatesdesc1() {
		return rebatesdesc1;
	}

	public void setRebatesdesc1(List<RebatesDesc> rebatesdesc1) {
		this.rebatesdesc1 = rebatesdesc1;
	}

	public String getRebatesdesc2() {
		return rebatesdesc2;
	}

	public void setRebatesdesc2(String rebatesdesc2) {
		this.rebatesdesc2 = rebatesdesc2;
	}

}
