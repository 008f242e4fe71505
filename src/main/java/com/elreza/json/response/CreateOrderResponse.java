/*
 * Response to the createorder command: the common JsonResponse fields plus a CreateOrderBusiness
 * payload that Gson fills from the business field.
 */
package com.elreza.json.response;

import com.elreza.json.bean.business.CreateOrderBusiness;

import com.google.gson.annotations.Expose;

public class CreateOrderResponse extends JsonResponse {
	@Expose
	private CreateOrderBusiness business;

	public CreateOrderBusiness getBusiness() {
		return business;
	}

	public void setBusiness(CreateOrderBusiness business) {
		this.business = business;
	}
}
