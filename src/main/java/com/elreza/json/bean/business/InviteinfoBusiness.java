/*
 * Gson data holder for invitation details: an invite code, a qrcode value, the invited value, a
 * cash total and a description, all exposed strings that stay null when absent.
 */
package com.elreza.json.bean.business;

import com.google.gson.annotations.Expose;

public class InviteinfoBusiness {
	@Expose
	private String invitecode;
	@Expose
	private String qrcode;
	/**
	 * Held as text, so any numeric use needs parsing first.
	 */
	@Expose
	private String invited;
	@Expose
	private String rcashtotal;
	@Expose
	private String desc;
	public String getInvitecode() {
		return invitecode;
	}
	public void setInvitecode(String invitecode) {
		this.invitecode = invitecode;
	}
	public String getQrcode() {
		return qrcode;
	}
	public void setQrcode(String qrcode) {
		this.qrcode = qrcode;
	}
	public String getInvited() {
		return invited;
	}
	public void setInvited(String invited) {
		this.invited = invited;
	}
	public String getRcashtotal() {
		return rcashtotal;
	}
	public void setRcashtotal(String rcashtotal) {
		this.rcashtotal = rcashtotal;
	}
	public String getDesc() {
		return desc;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	
	

}
