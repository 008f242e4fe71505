package com.elreza.createorder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Closes the order check page when the Alipay flow closes it ("com.elreza.alipayclose").
 */
class AlipayCloseReceiver2 extends BroadcastReceiver {
	final InternetBalanceModifyActivity activity;

	AlipayCloseReceiver2(InternetBalanceModifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.finish();
	}
}
