/*
 * Requests the draw for the current deal's group id and posts a result code to the state handler.
 * The code is 100001 when ret is "0", 100002 for any other ret, and 100003 when the call throws.
 */
package com.elreza;

import api.WowoApi;
import android.os.Message;

/**
 * 抽奖操作
 *
 */
class LuckyBindTask implements Runnable {

	final LuckyActivity activity;
	final Message message;

	LuckyBindTask(LuckyActivity a, Message msg) {
		this.activity = a;
		this.message = msg;
	}

	@Override
	public void run() {

		try {

			// The response is kept on the activity so the handler can read its results or its
			// text.
			activity.lycjResults = WowoApi.getInstance().payLycj(activity, activity.detail.getGroupId());

			if ("0".equals(activity.lycjResults.getRet())) {

				message.what = 100001;
			} else {

				message.what = 100002;
			}
		} catch (Exception e) {

			message.what = 100003;
			e.printStackTrace();
		}

		activity.stateHandler.sendMessage(message);
	}

}
