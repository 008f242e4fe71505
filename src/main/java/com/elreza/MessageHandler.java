package com.elreza;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

/**
 * Shows a message's page in the detail view of the message screen.
 */
class MessageHandler extends Handler {
	static final int MSG_LOAD_URL = 1;

	final MessageActivity activity;

	MessageHandler(MessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case MSG_LOAD_URL:
			String url = (String) msg.obj;
			MessageActivity.getDetailContainer(activity).setVisibility(View.VISIBLE);
			if (!TextUtils.isEmpty(url)) {
				MessageActivity.getProgressBar(activity).setVisibility(View.VISIBLE);
				MessageActivity.getWebView(activity).loadUrl(url);
			}
			break;
		}
	}
}
