/*
 * Finishes the pay-method screen only when the broadcast's "state" string extra equals "close"; a
 * missing extra or any other value is ignored.
 */
package com.elreza.createorder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class PayModifyOrderReceiver extends BroadcastReceiver {
	final PayModifyActivity activity;

	PayModifyOrderReceiver(PayModifyActivity payModifyActivity) {
		activity = payModifyActivity;
	}

	@Override
	public void onReceive(Context arg0, Intent arg1) {
		String state = arg1.getStringExtra("state");
		if ("close".equals(state)) {
			activity.finish();
		}

	}
}
