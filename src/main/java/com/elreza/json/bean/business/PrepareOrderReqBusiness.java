package com.elreza.json.bean.business;

import annotation.JsonField;

/**
 * Request body holding only the shop id; null until set.
 */
public class PrepareOrderReqBusiness {
	
	@JsonField
	private String shopid;         //商家id
	public String getShopid() {
		return shopid;
	}
	public void setShopid(String shopid) {
		this.shopid = shopid;
	}

	
	

}
