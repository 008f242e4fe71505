/*
 * Finishes the order screen on every broadcast it gets, without reading any extras, unlike the
 * state-checking close receiver.
 */
package com.elreza.createorder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ProduceOrderFinishReceiver extends BroadcastReceiver {
	final ProduceOrderActivity activity;

	ProduceOrderFinishReceiver(ProduceOrderActivity produceOrderActivity) {
		activity = produceOrderActivity;
	}

	@Override
	public void onReceive(Context arg0, Intent intent) {
		activity.finish();
	}
}
