/*
 * Request body for the prepareorder command, taking its name from the class name, and carrying a
 * PrepareOrderReqBusiness payload that Gson serializes through @Expose.
 */
package com.elreza.json.request;

import android.content.Context;

import com.elreza.json.bean.business.PrepareOrderReqBusiness;

import com.google.gson.annotations.Expose;

public class PrepareOrderRequest extends SimpleRequest {
	@Expose
	private PrepareOrderReqBusiness business;

	public PrepareOrderRequest(Context context) {
		super(context);
	}

	public PrepareOrderReqBusiness getBusiness() {
		// The payload is created on first access, so getBusiness() never returns null unless
		// setBusiness(null) is called afterwards.
		if (business == null) {
			business = new PrepareOrderReqBusiness();
		}
		return business;
	}

	public void setBusiness(PrepareOrderReqBusiness business) {
		this.business = business;
	}
}
