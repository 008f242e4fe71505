/*
 * Finishes the activity it was built with when any broadcast it is registered for arrives; the
 * intent's contents are ignored.
 */
package com.elreza.phonebill.pay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 关闭Activity的BroadcastReceiver.
 */
class FinishActivityReceiver extends BroadcastReceiver {

	final PhoneBillBaseActivity activity;

	FinishActivityReceiver(PhoneBillBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.finish();
	}
}
