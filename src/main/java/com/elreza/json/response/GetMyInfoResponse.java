/*
 * Response to the getmyinfo request: the common JsonResponse fields plus a GetMyInfoBusiness
 * payload read from the business field.
 */
package com.elreza.json.response;

import com.elreza.json.bean.business.GetMyInfoBusiness;

import com.google.gson.annotations.Expose;

public class GetMyInfoResponse extends JsonResponse {

	@Expose
	private GetMyInfoBusiness business;

	public GetMyInfoBusiness getBusiness() {
		return business;
	}

	public void setBusiness(GetMyInfoBusiness business) {
		this.business = business;
	}

}
