package com.elreza.createorder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Closes the pay page when the Alipay flow closes it ("com.elreza.alipayclose").
 */
class ShortPayAlipayCloseReceiver extends BroadcastReceiver {
	final PayWithBalanceShortActivity activity;

	ShortPayAlipayCloseReceiver(PayWithBalanceShortActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.finish();
	}
}
