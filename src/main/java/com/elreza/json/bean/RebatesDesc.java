package com.elreza.json.bean;

import java.util.List;

import com.google.gson.annotations.Expose;

/**
 * 返利说明: a named rebate rule and its rebates by time.
 */
public class RebatesDesc {

	@Expose
	private String rebatename;		// 名称
	@Expose
	private List<Rebate> rebates;

	public String getRebatename() {
		return rebatename;
	}

	public void setRebatename(String rebatename) {
		this.rebatename = rebatename;
	}

	public List<Rebate> getRebates() {
		return rebates;
	}

	public void setRebates(List<Rebate> rebates) {
		this.rebates = rebates;
	}

}
