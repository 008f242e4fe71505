package com.elreza.code;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Closes the scanner when a payment flow started from it ends ("com.elreza.alipayclose").
 */
final class ScanFinishReceiver extends BroadcastReceiver {

	private final ScanActivity activity;

	ScanFinishReceiver(ScanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.finish();
	}

}
