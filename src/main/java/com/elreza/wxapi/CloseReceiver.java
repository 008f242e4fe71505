/*
 * Broadcast receiver that finishes its payment-result activity on every broadcast it receives,
 * whatever the intent's action or extras.
 */
package com.elreza.wxapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 关闭Activity的广播接收器
 */
class CloseReceiver extends BroadcastReceiver {
	final WXPayEntryActivity activity;

	CloseReceiver(WXPayEntryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.finish();
	}
}
