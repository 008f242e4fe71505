package com.elreza.json.bean;

import com.google.gson.annotations.Expose;

/**
 * 营业时间: one line of a shop's opening hours (day and time).
 */
public class Worktime {

	@Expose
	private String day;		// 日期
	@Expose
	private String time;		// 时间

	public String getDay() {
		return day;
	}

	public void setDay(String day) {
		this.day = day;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

}
