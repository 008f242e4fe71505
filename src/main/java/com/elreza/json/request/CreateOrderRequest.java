/*
 * Request body for the createorder command, since SimpleRequest.getCmd derives that name from the
 * class name, carrying a CreateOrderReqBusiness payload that Gson serializes through @Expose.
 */
package com.elreza.json.request;

import android.content.Context;

import com.elreza.json.bean.business.CreateOrderReqBusiness;

import com.google.gson.annotations.Expose;

public class CreateOrderRequest extends SimpleRequest {
	
	@Expose
	private CreateOrderReqBusiness business;

	public CreateOrderRequest(Context context) {
		super(context);
	}
	
	public CreateOrderReqBusiness getBusiness() {
		// The payload is created lazily, so callers can fill it through getBusiness() without
		// first checking for null.
		if (business == null) {
			business = new CreateOrderReqBusiness();
		}
		return business;
	}

	public void setBusiness(CreateOrderReqBusiness business) {
		this.business = business;
	}

}
