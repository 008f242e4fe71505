/*
 * Gson data holder for a tree node: four exposed strings plus subs, a list of child TdParam nodes
 * that Gson builds recursively from nested JSON.
 */
package com.elreza.json.bean;

import java.util.List;

import com.google.gson.annotations.Expose;

public class TdParam {
	@Expose
	private String id;
	@Expose
	private String td;
	@Expose
	private String dname;
	@Expose
	private String shopnumber;
	/**
	 * Null when the JSON has no subs key, so check before iterating; a leaf may carry null or an
	 * empty list.
	 */
	@Expose
	private List<TdParam> subs;
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getTd() {
		return td;
	}
	public void setTd(String td) {
		this.td = td;
	}
	public String getDname() {
		return dname;
	}
	public void setDname(String dname) {
		this.dname = dname;
	}
	public String getShopnumber() {
		return shopnumber;
	}
	public void setShopnumber(String shopnumber) {
		this.shopnumber = shopnumber;
	}
	public List<TdParam> getSubs() {
		return subs;
	}
	public void setSubs(List<TdParam> subs) {
		this.subs = subs;
	}
	
	

}
