/*
 * Adds the shop-list business payload to JsonResponse; with no setter, only Gson reflection fills
 * it.
 */
package com.elreza.json.response;

import com.google.gson.annotations.Expose;
import com.elreza.json.bean.business.OtherShopListBusiness;

public class GetOtherShopListResponse extends JsonResponse {
	@Expose
	private OtherShopListBusiness business;

	public OtherShopListBusiness getBusiness() {
		return business;
	}

	
	
}
