package com.elreza.response;

import com.elreza.entity.GroupBuyDetail;

import java.util.List;
import java.util.Map;

/**
 * 预取团购: deals fetched ahead by station, each station's deals and its price text.
 */
public class PreGetGbsResponse extends BaseResponse {

	private Map<String, List<GroupBuyDetail>> groupBuyMap;
	private Map<String, String> priceMap;

	public PreGetGbsResponse() {
		super();
	}

	public Map<String, List<GroupBuyDetail>> getGroupBuyMap() {
		return groupBuyMap;
	}

	public void setGroupBuyMap(Map<String, List<GroupBuyDetail>> groupBuyMap) {
		this.groupBuyMap = groupBuyMap;
	}

	public Map<String, String> getPriceMap() {
		return priceMap;
	}

	public void setPriceMap(Map<String, String> priceMap) {
		this.priceMap = priceMap;
	}
}
