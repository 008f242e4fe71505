package com.elreza.json.response;

import com.elreza.json.bean.Shops;

import java.util.List;

import com.google.gson.annotations.Expose;

/**
 * 推荐商户: the recommended shops of the home page; business holds the shop list.
 */
public class GetRecommendShopsResponse extends JsonResponse {

	@Expose
	private Business business;

	/**
	 * The business part of the reply.
	 */
	public static class Business {
		@Expose
		private List<Shops> shops;
	}

	/**
	 * Null when the reply carries no business part.
	 */
	public List<Shops> getShops() {
		return business != null ? business.shops : null;
	}
}
