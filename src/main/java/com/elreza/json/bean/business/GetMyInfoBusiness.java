/*
 * Gson data holder for a user's profile response: nickname, contact details, balances and several
 * flags, all kept as raw strings with every field marked @Expose. Nothing is parsed or defaulted,
 * so a missing key leaves its field null and numeric or yes/no values must be interpreted by the
 * caller.
 */
package com.elreza.json.bean.business;

import com.google.gson.annotations.Expose;

public class GetMyInfoBusiness {
	@Expose
	private String name;        //昵称
	@Expose
	private String email;
	@Expose
	private String mobile;
	@Expose
	private String oc;
	@Expose
	private String qc;
	@Expose
	private String usermsg;
	/**
	 * A flag held as text; the class does not define which strings mean true, so callers compare
	 * against the server's values.
	 */
	@Expose
	private String haspaypwd;
	@Expose
	private String state;
	@Expose
	private String ncc;
	@Expose
	private String rcash;        //当前现金余额
	/**
	 * Separate from rcash; both are strings, so comparing or adding them needs parsing first.
	 */
	@Expose
	private String rcashtotal;
	@Expose
	private String caninvite;
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public String getOc() {
		return oc;
	}
	public void setOc(String oc) {
		this.oc = oc;
	}
	public String getQc() {
		return qc;
	}
	public void setQc(String qc) {
		this.qc = qc;
	}
	public String getUsermsg() {
		return usermsg;
	}
	public void setUsermsg(String usermsg) {
		this.usermsg = usermsg;
	}
	public String getHaspaypwd() {
		return haspaypwd;
	}
	public void setHaspaypwd(String haspaypwd) {
		this.haspaypwd = haspaypwd;
	}
	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}
	public String getNcc() {
		return ncc;
	}
	public void setNcc(String ncc) {
		this.ncc = ncc;
	}
	public String getRcash() {
		return rcash;
	}
	public void setRcash(String rcash) {
		this.rcash = rcash;
	}
	public String getRcashtotal() {
		return rcashtotal;
	}
	public void setRcashtotal(String rcashtotal) {
		this.rcashtotal = rcashtotal;
	}
	public String getCaninvite() {
		return caninvite;
	}
	public void setCaninvite(String caninvite) {
		this.caninvite = caninvite;
	}
	
	
}
