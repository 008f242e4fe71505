/*
 * Gson data holder for two exposed strings, qc and the cash balance rcash, each null when absent.
 */
package com.elreza.json.bean.business;

import com.google.gson.annotations.Expose;

public class GetMyWalletBusiness {
	@Expose
	private String qc;
	
	@Expose
	private String rcash;        //当前现金余额
	public String getRcash() {
		return rcash;
	}
	public void setRcash(String rcash) {
		this.rcash = rcash;
	}
	public String getQc() {
		return qc;
	}
	public void setQc(String qc) {
		this.qc = qc;
	}
	
	
}
