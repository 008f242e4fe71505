/*
 * Response to the prepareorder request: the common JsonResponse fields plus a
 * PrepareOrderRespBusiness payload that Gson fills from the business field.
 */
package com.elreza.json.response;

import com.elreza.json.bean.business.PrepareOrderRespBusiness;

import com.google.gson.annotations.Expose;

public class PrepareOrderResponse extends JsonResponse {
	@Expose
	private PrepareOrderRespBusiness business;

	public PrepareOrderRespBusiness getBusiness() {
		return business;
	}

	public void setBusiness(PrepareOrderRespBusiness business) {
		this.business = business;
	}

}
