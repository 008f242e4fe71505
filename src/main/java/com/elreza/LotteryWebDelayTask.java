/*
 * Sleeps one second on its own thread, then posts code 0 to the web screen's handler, which starts
 * loading the page.
 */
package com.elreza;

import android.os.Message;

/**
 * 延迟一秒后通知加载页面
 *
 */
class LotteryWebDelayTask implements Runnable {

	final LotteryWebActivity activity;

	LotteryWebDelayTask(LotteryWebActivity a){
		this.activity = a;
	}

	@Override
	public void run() {

		try {

			Message msg = new Message();

			Thread.sleep(1000);

			msg.what = 0;
			activity.handler.sendMessage(msg);
		} catch (InterruptedException e) {
			// If the sleep is interrupted, no message is sent.
			e.printStackTrace();
		}
	}

}
