/*
 * Common reply envelope that Gson parses, holding cmd, ret, rcode and txt. Each typed response
 * subclass adds its own business payload on top of these fields.
 */
package com.elreza.json.response;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;

public class JsonResponse {

	@Expose
	private String cmd;
	@Expose
	private String ret;
	@Expose
	private String rcode;
	@Expose
	private String txt;

	public String getCmd() {
		// The getters return an empty string instead of null, so callers can compare values
		// without null checks.
		return cmd != null ? cmd : "";
	}

	public void setCmd(String cmd) {
		this.cmd = cmd;
	}

	public String getRet() {
		return ret != null ? ret : "";
	}

	public void setRet(String ret) {
		this.ret = ret;
	}

	public String getRcode() {
		return rcode != null ? rcode : "";
	}

	public void setRcode(String rcode) {
		this.rcode = rcode;
	}

	public boolean isRcodePass() {
		// An rcode that is missing, empty or "0" counts as a pass; any other value, such as "1",
		// fails.
		return TextUtils.isEmpty(getRcode()) || "0".equals(getRcode());
	}

	public String getTxt() {
		return txt != null ? txt : "";
	}

	public void setTxt(String txt) {
		this.txt = txt;
	}

}
