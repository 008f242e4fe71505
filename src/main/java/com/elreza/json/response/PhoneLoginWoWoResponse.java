/*
 * Carries a GetMyInfoBusiness payload on top of JsonResponse, which can be both read and set, and
 * is exposed to Gson for JSON mapping.
 */
package com.elreza.json.response;

import com.google.gson.annotations.Expose;
import com.elreza.json.bean.business.GetMyInfoBusiness;

public class PhoneLoginWoWoResponse extends JsonResponse {
	@Expose
	private GetMyInfoBusiness business;

	public GetMyInfoBusiness getBusiness() {
		return business;
	}

	public void setBusiness(GetMyInfoBusiness business) {
		this.business = business;
	}
	
	
}
