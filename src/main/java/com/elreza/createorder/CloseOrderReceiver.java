package com.elreza.createorder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * "close_modify_order_activity": the order is done, so the order check page closes.
 */
class CloseOrderReceiver extends BroadcastReceiver {
	final InternetBalanceModifyActivity activity;

	CloseOrderReceiver(InternetBalanceModifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.finish();
	}
}
