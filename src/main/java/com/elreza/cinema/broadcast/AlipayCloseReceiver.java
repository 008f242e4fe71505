/*
 * Finishes the Activity given at construction on every broadcast it receives, without reading the
 * intent.
 */
package com.elreza.cinema.broadcast;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AlipayCloseReceiver extends BroadcastReceiver {

	private Activity activity;

	public AlipayCloseReceiver(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.finish();
	}
}
