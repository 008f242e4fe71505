/*
 * Response to the getinviteinfo request: the common JsonResponse fields plus an InviteinfoBusiness
 * payload read from the business field.
 */
package com.elreza.json.response;

import com.elreza.json.bean.business.InviteinfoBusiness;

import com.google.gson.annotations.Expose;

public class GetinviteinfoResponse extends JsonResponse {

	@Expose
	private InviteinfoBusiness business;

	public InviteinfoBusiness getBusiness() {
		return business;
	}

	public void setBusiness(InviteinfoBusiness business) {
		this.business = business;
	}

}
