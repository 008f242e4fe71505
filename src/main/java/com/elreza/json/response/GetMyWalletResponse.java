/*
 * Response to the getmywallet request: the common JsonResponse fields plus a GetMyWalletBusiness
 * payload read from the business field.
 */
package com.elreza.json.response;

import com.elreza.json.bean.business.GetMyWalletBusiness;

import com.google.gson.annotations.Expose;

public class GetMyWalletResponse extends JsonResponse {
	@Expose
	private GetMyWalletBusiness business;

	public GetMyWalletBusiness getBusiness() {
		return business;
	}

	public void setBusiness(GetMyWalletBusiness business) {
		this.business = business;
	}
}
