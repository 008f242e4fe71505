package com.elreza;

import android.os.Handler;
import android.os.Message;

/**
 * Brings the location timeout of AroundActivity from the timer thread to the main thread.
 */
class AroundHandler extends Handler {

	final AroundActivity activity;

	AroundHandler(AroundActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.onLocationTimeout();
	}
}
