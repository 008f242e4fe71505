/*
 * Broadcast receiver that finishes ExchangeVoucherDetailActivity. The intent is never inspected,
 * so every broadcast delivered to it closes the screen.
 */
package com.elreza.mywowo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class VoucherDetailExitReceiver extends BroadcastReceiver {
	
	final ExchangeVoucherDetailActivity activity;
	
	VoucherDetailExitReceiver(ExchangeVoucherDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		activity.finish();
	}
}
