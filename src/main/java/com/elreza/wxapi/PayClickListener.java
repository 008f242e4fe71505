/*
 * Click listener whose only action is asking the payment-result activity to send its close
 * broadcast.
 */
package com.elreza.wxapi;

import android.view.View;

class PayClickListener implements View.OnClickListener {
	final WXPayEntryActivity activity;

	PayClickListener(WXPayEntryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.sendCloseBroadcast();
	}
}
