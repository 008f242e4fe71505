/*
 * Carries a shop list with p and count, all exposed to Gson; p and count stay strings for callers
 * to parse.
 */
package com.elreza.json.bean.business;

import com.google.gson.annotations.Expose;
import com.elreza.json.bean.OtherShop;

import java.util.List;

public class OtherShopListBusiness {
	@Expose
	private List<OtherShop> shops;
	@Expose
	private String p;
	@Expose
	private String count;
	
	
	public List<OtherShop> getShops() {
		return shops;
	}
	public void setShops(List<OtherShop> shops) {
		this.shops = shops;
	}
	public String getP() {
		return p;
	}
	public void setP(String p) {
		this.p = p;
	}
	public String getCount() {
		return count;
	}
	public void setCount(String count) {
		this.count = count;
	}
	
	
}
