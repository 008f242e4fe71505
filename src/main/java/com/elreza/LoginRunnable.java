/*
 * Performs the phone-and-password login off the UI thread. Success posts code 4, a -1 rcode hands
 * a redirect to the UI thread, and other failures post code 5 with the server text.
 */
package com.elreza;

import api.WowoApi;
import android.os.Message;

import com.elreza.response.WoWoUserResponse;
import com.elreza.utils.Utils;

class LoginRunnable implements Runnable {
	
	final LoginClickListener parent;
	
	LoginRunnable(LoginClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		try {
			// Stored on the activity because LoginHandler and RedirectRunnable read it from there.
			parent.activity.response = WowoApi
					.getInstance().phoneLoginWowo(
							parent.activity,
							Utils.getInstance().escapeXml(
									parent.activity.phone),
							Utils.getInstance()
									.escapeXml(parent.activity.password),
							String.valueOf(349));
			if ("0".equals(parent.activity.response.getRet())) {
				parent.activity.uiHandler.sendEmptyMessage(4);
			} else if ("-1".equals(((WoWoUserResponse) parent.activity.response)
					.getRcode())) {
				parent.activity.runOnUiThread(new RedirectRunnable(this));
			} else {
				Message m = new Message();
				m.what = 5;
				m.obj = parent.activity.response.getTxt();
				parent.activity.uiHandler.sendMessage(m);
			}
		} catch (Exception e) {
			// Any exception, including from a null response, posts code 5 with no text, so the
			// handler shows request_failed.
			parent.activity.uiHandler.sendEmptyMessage(5);
		}
	}

}
