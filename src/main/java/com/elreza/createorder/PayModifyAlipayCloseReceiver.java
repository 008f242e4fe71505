/*
 * Broadcast receiver that finishes the pay-method screen on any broadcast it receives, without
 * reading the intent.
 */
package com.elreza.createorder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class PayModifyAlipayCloseReceiver extends BroadcastReceiver {
	final PayModifyActivity activity;

	PayModifyAlipayCloseReceiver(PayModifyActivity payModifyActivity) {
		activity = payModifyActivity;
	}

	@Override
	public void onReceive(Context arg0, Intent arg1) {
		activity.finish();

	}
}
