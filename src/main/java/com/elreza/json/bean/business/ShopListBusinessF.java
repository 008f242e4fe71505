/*
 * Gson data holder for a list of ShopF entries alongside two exposed strings, p and sc; the list
 * stays null when the JSON omits it, so check before iterating.
 */
package com.elreza.json.bean.business;

import com.elreza.json.bean.ShopF;

import java.util.List;

import com.google.gson.annotations.Expose;

public class ShopListBusinessF {
	@Expose
	private String p;
	@Expose
	private String sc;
	@Expose
	private List<ShopF> shops;
	public List<ShopF> getShops() {
		return shops;
	}
	public void setShops(List<ShopF> shops) {
		this.shops = shops;
	}
	public String getP() {
		return p;
	}
	public void setP(String p) {
		this.p = p;
	}
	public String getSc() {
		return sc;
	}
	public void setSc(String sc) {
		this.sc = sc;
	}
	

}
