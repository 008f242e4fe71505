/*
 * Finishes the order screen only when the broadcast's "state" string extra is "close"; intents
 * without that extra or with another value change nothing.
 */
package com.elreza.createorder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ProduceOrderCloseReceiver extends BroadcastReceiver {

	final ProduceOrderActivity activity;

	ProduceOrderCloseReceiver(ProduceOrderActivity produceOrderActivity) {
		activity = produceOrderActivity;
	}

	@Override
	public void onReceive(Context arg0, Intent arg1) {
		String state = arg1.getStringExtra("state");
		if ("close".equals(state)) {
			activity.finish();
		}

	}
}
