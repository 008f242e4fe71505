/*
 * Gson data holder with one exposed string, shopid, serialized as is and null when unset.
 */
package com.elreza.json.bean.business;

import com.google.gson.annotations.Expose;

public class PrepareOrderReqBusiness {
	
	@Expose
	private String shopid;         //商家id
	public String getShopid() {
		return shopid;
	}
	public void setShopid(String shopid) {
		this.shopid = shopid;
	}

	
	

}
