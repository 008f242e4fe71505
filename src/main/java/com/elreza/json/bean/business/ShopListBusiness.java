package com.elreza.json.bean.business;

import java.util.List;
import com.elreza.json.bean.Shop;

import com.google.gson.annotations.Expose;

/**
 * 商户列表: the business part of a shop list reply, the shops plus p (next page) and count.
 */
public class ShopListBusiness {

	@Expose
	private List<Shop> shops;
	@Expose
	private String p;		// 页码
	@Expose
	private String count;		// 总数

	public List<Shop> getShops() {
		return shops;
	}

	public void setShops(List<Shop> shops) {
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
