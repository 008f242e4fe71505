package com.elreza.createorder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Closes the pay page when the Alipay flow closes it ("com.elreza.alipayclose").
 */
class AlipayCloseReceiver3 extends BroadcastReceiver {
	final PayWithNoBalanceActivity activity;

	AlipayCloseReceiver3(PayWithNoBalanceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.finish();
	}
}
