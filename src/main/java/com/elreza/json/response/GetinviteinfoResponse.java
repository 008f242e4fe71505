package com.elreza.json.response;

import com.elreza.json.bean.business.InviteinfoBusiness;

import annotation.JsonField;

/**
 * business is null if the reply carries none.
 */
public class GetinviteinfoResponse extends JsonResponse {

	@JsonField
	private InviteinfoBusiness business;

	public InviteinfoBusiness getBusiness() {
		return business;
	}

	public void setBusiness(InviteinfoBusiness business) {
		this.business = business;
	}

}
