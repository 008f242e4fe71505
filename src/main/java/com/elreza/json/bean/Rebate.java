/*
 * Gson data holder for one rebate entry, each value kept as a String.
 */
package com.elreza.json.bean;

import com.google.gson.annotations.Expose;

public class Rebate {

	@Expose
	private String time;
	@Expose
	private String rebateval;
	private String rebatename;
	@Expose
	private String rate;
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public String getRebateval() {
		return rebateval;
	}
	public void setRebateval(String rebateval) {
		this.rebateval = rebateval;
	}

	public String getRebatename() {
		return rebatename;
	}
	public void setRebatename(String rebatename) {
		this.rebatename = rebatename;
	}
	public String getRate() {
		return rate;
	}
	public void setRate(String rate) {
		this.rate = rate;
	}
	
	
	
}
