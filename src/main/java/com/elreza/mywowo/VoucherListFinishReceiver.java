/*
 * Broadcast receiver that closes the voucher list screen. It calls finish() no matter which intent
 * arrives.
 */
package com.elreza.mywowo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class VoucherListFinishReceiver extends BroadcastReceiver {
	
	final ExchangeVoucherListActivity activity;
	
	VoucherListFinishReceiver(ExchangeVoucherListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.finish();
	}
}
