/*
 * Sends a vendor information error report through WowoApi.responseError and posts the given
 * message to activity.handler. The message carries 100001 when ret is "0", 100002 for any other
 * ret, and 100003 on exception. The response is left in activity.response.
 */
package com.elreza;

import android.os.Message;

import api.WowoApi;
import com.elreza.entity.RequestParams;

class VendorInfoErrorSubmitTask implements Runnable {
	// ----------------------------------------------------------
	// ----------------------------------------------------------
	// members

	private final VendorInfoErroActivity activity;

	private final RequestParams request;
	private final Message message;

	// ----------------------------------------------------------
	// ----------------------------------------------------------
	// constructor

	VendorInfoErrorSubmitTask(VendorInfoErroActivity activity,
			RequestParams request, Message message) {
		super();
		this.activity = activity;
		this.request = request;
		this.message = message;
	}

	// ----------------------------------------------------------
	// ----------------------------------------------------------
	// overridden methods

	@Override
	public void run() {
		try {
			// A null response throws on getRet below and is reported as 100003.
			activity.response = WowoApi.getInstance().responseError(activity,
					request, "");
			if ("0".equals(activity.response.getRet())) {
				message.what = 100001;
			} else {
				message.what = 100002;
			}
		} catch (Exception e) {
			message.what = 100003;
			e.printStackTrace();
		}
		// The caller's Message is sent once per run, so each task needs a Message that has not
		// already been sent.
		activity.handler.sendMessage(message);
	}

}
