package com.elreza;

import android.os.Message;

/**
 * Hands the message's page address to the screen's handler, which shows it in the detail view.
 */
class MessageLoadTask implements Runnable {
	final MessageActivity activity;
	final String url;

	MessageLoadTask(MessageActivity activity, String url) {
		this.activity = activity;
		this.url = url;
	}

	public void run() {
		MessageActivity.setLoaded(activity, false);
		Message msg = new Message();
		msg.what = MessageHandler.MSG_LOAD_URL;
		msg.obj = url;
		activity.handler.sendMessage(msg);
	}
}
