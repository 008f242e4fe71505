/*
 * Takes a mobile number from a broadcast, stores it on the draw screen and starts the bind check
 * with it.
 */
package com.elreza;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class LuckyMobileReceiver extends BroadcastReceiver {

	final LuckyActivity activity;

	LuckyMobileReceiver(LuckyActivity a) {
		this.activity = a;
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		// A null intent is ignored.
		if (intent != null) {
			activity.pendingUrl = intent.getExtras().getString("mobile");

			activity.checkBind(activity.pendingUrl);
		}
	}

}
