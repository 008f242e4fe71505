package com.elreza.json.bean;

import com.google.gson.annotations.Expose;

/**
 * 收藏商户: one shop of the favourite shops reply.
 */
public class ShopF {

	@Expose
	private String id;		// 商户id
	@Expose
	private String name;		// 商户名称
	@Expose
	private String dt;		// 距离
	@Expose
	private String img;		// 图片
	@Expose
	private String rate;		// 返利比例

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDt() {
		return dt;
	}

	public void setDt(String dt) {
		this.dt = dt;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getRate() {
		return rate;
	}

	public void setRate(String rate) {
		this.rate = rate;
	}

}
