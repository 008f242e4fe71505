/*
 * Finishes the draw screen when its broadcast arrives; the intent's contents are not read.
 */
package com.elreza;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class LuckyFinishReceiver extends BroadcastReceiver {

	final LuckyActivity activity;

	LuckyFinishReceiver(LuckyActivity a) {
		this.activity = a;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.finish();
	}

}
