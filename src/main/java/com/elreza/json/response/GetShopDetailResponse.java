package com.elreza.json.response;

import com.elreza.json.bean.business.ShopDetailBusiness;

import annotation.JsonField;

/**
 * business is null if the reply carries none.
 */
public class GetShopDetailResponse extends JsonResponse {

	@JsonField
	private ShopDetailBusiness business;

	public ShopDetailBusiness getBusiness() {
		return business;
	}

	public void setBusiness(ShopDetailBusiness business) {
		this.business = business;
	}

}
