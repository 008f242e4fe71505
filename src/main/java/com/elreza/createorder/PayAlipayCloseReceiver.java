package com.elreza.createorder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Closes the balance pay page when the Alipay flow closes it ("com.elreza.alipayclose").
 */
class PayAlipayCloseReceiver extends BroadcastReceiver {
	final PayWithBalanceActivity activity;

	PayAlipayCloseReceiver(PayWithBalanceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.finish();
	}
}
