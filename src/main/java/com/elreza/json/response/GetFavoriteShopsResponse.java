/*
 * Response holding a ShopListBusinessF payload. Its shortcut getters read shops, p and sc from
 * that payload and return null whenever business is absent.
 */
package com.elreza.json.response;

import com.elreza.json.bean.ShopF;
import com.elreza.json.bean.business.ShopListBusinessF;

import java.util.List;

import com.google.gson.annotations.Expose;

public class GetFavoriteShopsResponse extends JsonResponse {

	@Expose
	private ShopListBusinessF business;

	public ShopListBusinessF getBusiness() {
		return business;
	}

	public void setBusiness(ShopListBusinessF business) {
		this.business = business;
	}

	public List<ShopF> getShops() {
		return business != null ? business.getShops() : null;
	}

	public String getP() {
		return business != null ? business.getP() : null;
	}

	public String getCount() {
		return business != null ? business.getSc() : null;
	}

	/**
	 * Alias of getCount(); both return the payload's sc value.
	 */
	public String getSc() {
		return getCount();
	}

}
