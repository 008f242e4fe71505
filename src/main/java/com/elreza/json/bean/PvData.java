package com.elreza.json.bean;

import com.google.gson.annotations.Expose;

/**
 * 页面访问数据 sent with every JSON command: the page code (lo) and the city.
 */
public class PvData {

	@Expose
	private String lo;		// 来源页面代码
	@Expose
	private String city;		// 城市

	public String getLo() {
		return lo;
	}

	public void setLo(String lo) {
		this.lo = lo;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

}
