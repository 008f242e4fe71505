package com.elreza;

import android.os.Message;

/**
 * Waits a second, then checks whether the web page is reachable.
 *
 */
class GroupbuyLoader2 implements Runnable {

	final GroupbuyDetailActivity activity;
	final Message message;

	GroupbuyLoader2(GroupbuyDetailActivity activity, Message message) {
		this.activity = activity;
		this.message = message;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(1000L);
			// The message is sent even when the URL is unreachable; then its what code is not 200
			// and the page shows the close notice.
			if (activity.getStatusCode(activity.detail.getGoodsUrl()) == 200) {
				message.what = 200;
			}
			activity.pageHandler.sendMessage(message);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
