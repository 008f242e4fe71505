package com.elreza.json.bean;

import com.google.gson.annotations.Expose;

/**
 * 推荐商户: one shop of the home page recommendation reply.
 */
public class Shops {

	@Expose
	private String shopid;		// 商户id
	@Expose
	private String shopname;		// 商户名称
	@Expose
	private String img;		// 图片
	@Expose
	private String rebatelabel;		// 返利

	public String getShopid() {
		return shopid;
	}

	public void setShopid(String shopid) {
		this.shopid = shopid;
	}

	public String getShopname() {
		return shopname;
	}

	public void setShopname(String shopname) {
		this.shopname = shopname;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getRebatelabel() {
		return rebatelabel;
	}

	public void setRebatelabel(String rebatelabel) {
		this.rebatelabel = rebatelabel;
	}

}
