/*
 * Gson data holder for an order-preparation response: message, shop name, whether vouchers and
 * rebates may be used and why not, rebate balance and explanation, plus lists of rebate entries
 * and payment types. All fields are @Expose; the lists are built from nested JSON arrays into
 * RebatesDesc and PayType objects and stay null when absent.
 */
package com.elreza.json.bean.business;

import com.elreza.entity.PayType;
import com.elreza.json.bean.RebatesDesc;

import java.util.List;

import com.google.gson.annotations.Expose;

public class PrepareOrderRespBusiness {
	@Expose
	private String message;         //消息
	@Expose
	private String shopname;        //商家名称
	/**
	 * A flag kept as a string; the class fixes no true value, so the caller compares against the
	 * server's encoding.
	 */
	@Expose
	private String isvoucher;       //是否可以使用代金券
	@Expose
	private String isrebate;        //是否可以使用返利
	@Expose
	private String rebateexplain;     //返利说明
	@Expose
	private String  rebatebalance;   //返利余额
	/**
	 * Nothing here ties this to isrebate, so a reason may be present or absent whatever isrebate
	 * says.
	 */
	@Expose
	private String rebatereason;      //不可使用返利理由
	@Expose
	private String currentrebate;           //当前返利
	@Expose
	private List<RebatesDesc> rebatelist;    //返利列表
	@Expose
	private List<PayType> paytype;     //支付方式
	              
	
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public String getRebateexplain() {
		return rebateexplain;
	}
	public void setRebateexplain(String rebateexplain) {
		this.rebateexplain = rebateexplain;
	}
	public List<RebatesDesc> getRebatelist() {
		return rebatelist;
	}
	public void setRebatelist(List<RebatesDesc> rebatelist) {
		this.rebatelist = rebatelist;
	}
	/**
	 * Returns the stored list itself, so changes a caller makes to it are seen by this object.
	 */
	public List<PayType> getPaytype() {
		return paytype;
	}
	public void setPaytype(List<PayType> paytype) {
		this.paytype = paytype;
	}
	public String getShopname() {
		return shopname;
	}
	public void setShopname(String shopname) {
		this.shopname = shopname;
	}
	public String getIsvoucher() {
		return isvoucher;
	}
	public void setIsvoucher(String isvoucher) {
		this.isvoucher = isvoucher;
	}
	public String getIsrebate() {
		return isrebate;
	}
	public void setIsrebate(String isrebate) {
		this.isrebate = isrebate;
	}
	public String getRebatebalance() {
		return rebatebalance;
	}
	public void setRebatebalance(String rebatebalance) {
		this.rebatebalance = rebatebalance;
	}
	public String getRebatereason() {
		return rebatereason;
	}
	public void setRebatereason(String rebatereason) {
		this.rebatereason = rebatereason;
	}
	public String getCurrentrebate() {
		return currentrebate;
	}
	public void setCurrentrebate(String currentrebate) {
		this.currentrebate = currentrebate;
	}
	

}
