/*
 * Reply that extends the common JsonResponse fields with a ShopDetailBusiness payload that Gson
 * reads from the business field.
 */
package com.elreza.json.response;

import com.elreza.json.bean.business.ShopDetailBusiness;

import com.google.gson.annotations.Expose;

public class GetShopDetailResponse extends JsonResponse {

	@Expose
	private ShopDetailBusiness business;

	public ShopDetailBusiness getBusiness() {
		return business;
	}

	public void setBusiness(ShopDetailBusiness business) {
		this.business = business;
	}

}
