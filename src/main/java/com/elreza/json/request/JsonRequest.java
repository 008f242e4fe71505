/*
 * Base for JSON requests. The constructor fills the exposed header fields cmd, pid, vid and
 * sessionid, and subclasses supply the command name and a hook to run before sending.
 */
package com.elreza.json.request;

import android.content.Context;

import com.google.gson.annotations.Expose;

public abstract class JsonRequest {

	protected Context context;

	@Expose
	private String cmd, pid, vid;
	@Expose
	private String sessionid;

	public JsonRequest(Context context) {
		this.context = context;
		// getCmd() is a virtual call made during construction, so a subclass override runs before
		// that subclass's own fields are initialized.
		cmd = getCmd();

		pid = "2.2003";
		vid = "5.2.0";
		// The session id is read from wowoPrefs once, at construction, and defaults to an empty
		// string when none is stored.
		sessionid = context.getSharedPreferences("wowoPrefs", Context.MODE_PRIVATE).getString("sessionid", "");
	}

	public abstract String getCmd();

	public String getSessionId() {
		return sessionid;
	}

	public abstract void onPreExecute();
}
