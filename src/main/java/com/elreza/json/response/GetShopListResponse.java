/*
 * Response holding a ShopListBusiness payload, with shortcut getters and setters for its shops, p
 * and count values. The getters return null when there is no payload.
 */
package com.elreza.json.response;

import com.elreza.json.bean.Shop;
import com.elreza.json.bean.business.ShopListBusiness;

import java.util.List;

import com.google.gson.annotations.Expose;

public class GetShopListResponse extends JsonResponse {

	@Expose
	private ShopListBusiness business;

	public ShopListBusiness getBusiness() {
		return business;
	}

	public void setBusiness(ShopListBusiness business) {
		this.business = business;
	}

	public List<Shop> getShops() {
		return business != null ? business.getShops() : null;
	}

	public void setShops(List<Shop> shops) {
		// The setters do nothing when business is null; they never create a payload, so a write
		// made before parsing is lost.
		if (business != null) {
			business.setShops(shops);
		}
	}

	public String getP() {
		return business != null ? business.getP() : null;
	}

	public String getCount() {
		return business != null ? business.getCount() : null;
	}

	public void setCount(String count) {
		if (business != null) {
			business.setCount(count);
		}
	}
}
