/*
 * Click listener that, like PayClickListener, only asks the activity to send its close broadcast.
 */
package com.elreza.wxapi;

import android.view.View;

class PayRetryListener implements View.OnClickListener {
	final WXPayEntryActivity activity;

	PayRetryListener(WXPayEntryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.sendCloseBroadcast();
	}
}
