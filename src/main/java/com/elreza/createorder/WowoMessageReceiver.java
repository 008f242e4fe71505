package com.elreza.createorder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * "com.elreza.wowo10002" from the payment flow: a "close" state finishes the order check page.
 */
class WowoMessageReceiver extends BroadcastReceiver {
	final InternetBalanceModifyActivity activity;

	WowoMessageReceiver(InternetBalanceModifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Only a "state" extra equal to "close" finishes the screen.
		if ("close".equals(intent.getStringExtra("state"))) {
			activity.finish();
		}
	}
}
