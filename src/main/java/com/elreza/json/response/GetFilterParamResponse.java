/*
 * Response carrying a FilterParamBusiness payload of filter options. Its shortcut getters return
 * the payload's category, district and sort lists.
 */
package com.elreza.json.response;

import com.elreza.json.bean.SortParam;
import com.elreza.json.bean.TcParam;
import com.elreza.json.bean.TdParam;
import com.elreza.json.bean.business.FilterParamBusiness;

import java.util.List;

import com.google.gson.annotations.Expose;

public class GetFilterParamResponse extends JsonResponse {
	@Expose
	private FilterParamBusiness business;

	public FilterParamBusiness getBusiness() {
		return business;
	}

	public void setBusiness(FilterParamBusiness business) {
		this.business = business;
	}

	/**
	 * Each shortcut returns null, not an empty list, when the response had no business object, so
	 * callers must check before iterating.
	 */
	public List<TcParam> getCategories() {
		return business != null ? business.getCategories() : null;
	}

	public List<TdParam> getDistricts() {
		return business != null ? business.getDistricts() : null;
	}

	public List<SortParam> getSort() {
		return business != null ? business.getSort() : null;
	}

}
