/*
 * Waits one second, checks the HTTP status of detailUrl, and posts the caller's message to the
 * load handler. The message's code is set to 200 only when the status is 200.
 */
package com.elreza;

import android.os.Message;

class LuckyWaitTask implements Runnable {

	final LuckyActivity activity;
	final Message message;

	LuckyWaitTask(LuckyActivity a, Message msg) {
		this.activity = a;
		this.message = msg;
	}

	@Override
	public void run() {

		try {

			Thread.sleep(1000);

			int code = activity.getUrlStatusCode(activity.detailUrl);

			// 抽奖单地址有效
			if (code == 200) {
				message.what = 200;
			}

			activity.loadHandler.sendMessage(message);

		} catch (Exception e) {
			// Any exception, including an interrupted sleep, means no message is sent.
			e.printStackTrace();
		}
	}

}
