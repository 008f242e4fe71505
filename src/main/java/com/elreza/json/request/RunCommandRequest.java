package com.elreza.json.request;

import android.content.Context;

import com.elreza.utils.Utils;

import com.google.gson.annotations.Expose;

/**
 * The envelope of a keyed command: the client version, the device key and the command's JSON,
 * AES-encrypted and hex-encoded in data. The server derives the AES key from imei and the session
 * id of the request URL.
 */
public class RunCommandRequest {

	@Expose
	private String pid;
	@Expose
	private String vid;
	@Expose
	private String imei;
	@Expose
	private String data;

	public RunCommandRequest(Context context) {
		pid = "2.2003";
		vid = "5.2.0";
		imei = Utils.getInstance().getDeviceKey(context);
	}

	public void setData(String data) {
		this.data = data;
	}
}
