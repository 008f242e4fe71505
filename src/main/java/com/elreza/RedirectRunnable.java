/*
 * Runs on the UI thread after a -1 rcode and loads the response's doUrl in the web view, with the
 * stored session id appended as wowosid.
 */
package com.elreza;

import com.elreza.response.WoWoUserResponse;

class RedirectRunnable implements Runnable {

	final LoginRunnable parent;
	
	RedirectRunnable(LoginRunnable parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		LoginRegActivity.loadPageUrl(
				parent.parent.activity,
				((WoWoUserResponse) parent.parent.activity.response)
						.getDoUrl()
						+ "?wowosid="
						+ parent.parent.activity.prefs.getString(
								"sessionid", ""));
	}
	
}
