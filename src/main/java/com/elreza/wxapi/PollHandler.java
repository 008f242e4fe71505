/*
 * Receives the group-buy fetch codes from PayRequestRunnable: 100001 shows the recommendations,
 * while 100002 (non-zero ret) and 100003 (exception) both hide the comment layout. Other codes are
 * ignored.
 */
package com.elreza.wxapi;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class PollHandler extends Handler {
	final WXPayEntryActivity activity;

	PollHandler(WXPayEntryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message message) {
		super.handleMessage(message);

		switch (message.what) {
		case 100001:
			activity.showGroupBuys();
			break;
		case 100002:
			activity.commentLayout.setVisibility(View.GONE);
			break;
		case 100003:
			activity.commentLayout.setVisibility(View.GONE);
			break;
		}
	}
}
