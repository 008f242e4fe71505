/*
 * Asks the server whether the user has a bound mobile and stores the response on the activity. It
 * then posts the caller's message to the image handler with 100001 for ret "0", 100002 for any
 * other ret, or 100003 on an exception.
 */
package com.elreza;

import api.WowoApi;
import android.os.Message;

class LuckyCheckTask implements Runnable {

	final LuckyActivity activity;
	final Message message;

	LuckyCheckTask(LuckyActivity a, Message msg) {
		this.activity = a;
		this.message = msg;
	}

	@Override
	public void run() {

		try {

			activity.bindMobileResponse = WowoApi.getInstance().checkBindMobile(activity);

			if ("0".equals(activity.bindMobileResponse.getRet())) {

				message.what = 100001;
			} else {

				message.what = 100002;
			}
		} catch (Exception e) {

			message.what = 100003;
			e.printStackTrace();
		}

		activity.imageHandler.sendMessage(message);
	}

}
