/*
 * Request for the getshoplist command that adds shop-list query parameters to the common
 * SimpleRequest fields. Every parameter is a String with a plain getter and setter, and each
 * @Expose field is written into the JSON body alongside the inherited header and pvdata fields.
 * The class does no validation or conversion, so values reach the request exactly as the caller
 * sets them.
 */
package com.elreza.json.request;

import android.content.Context;

import com.google.gson.annotations.Expose;

public class GetShopListRequest extends SimpleRequest {
	
	/**
	 * Location and city are passed through as strings, with no parsing or checking here.
	 */
	@Expose
	private String location, city;
	
	/**
	 * td and tdval are set and read independently, and nothing here keeps the pair consistent.
	 */
	@Expose
	private String td, tdval;
	@Expose
	private String tc, tcval;
	/**
	 * p and pagesize are strings, so a caller must convert numbers to text before setting them.
	 */
	@Expose
	private String sort, kw, p, pagesize, username;

	public GetShopListRequest(Context context) {
		super(context);
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getTd() {
		return td;
	}

	public void setTd(String td) {
		this.td = td;
	}

	public String getTdval() {
		return tdval;
	}

	public void setTdval(String tdval) {
		this.tdval = tdval;
	}

	public String getTc() {
		return tc;
	}

	public void setTc(String tc) {
		this.tc = tc;
	}

	public String getTcval() {
		return tcval;
	}

	public void setTcval(String tcval) {
		this.tcval = tcval;
	}

	public String getSort() {
		return sort;
	}

	public void setSort(String sort) {
		this.sort = sort;
	}

	public String getKw() {
		return kw;
	}

	public void setKw(String kw) {
		this.kw = kw;
	}

	public String getP() {
		return p;
	}

	public void setP(String p) {
		this.p = p;
	}

	public String getPagesize() {
		return pagesize;
	}

	public void setPagesize(String pagesize) {
		this.pagesize = pagesize;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

}
