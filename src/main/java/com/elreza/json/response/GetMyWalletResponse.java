package com.elreza.json.response;

import com.elreza.json.bean.business.GetMyWalletBusiness;

import annotation.JsonField;

/**
 * business is null if the reply carries none.
 */
public class GetMyWalletResponse extends JsonResponse {
	@JsonField
	private GetMyWalletBusiness business;

	public GetMyWalletBusiness getBusiness() {
		return business;
	}

	public void setBusiness(GetMyWalletBusiness business) {
		this.business = business;
	}
}
