/*
 * Finishes the given ExchangeCompleteActivity when any broadcast this receiver is registered for
 * arrives, ignoring the intent's contents.
 */
package com.elreza.mywowo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ExchangeCompleteCloseReceiver extends BroadcastReceiver{
	final ExchangeCompleteActivity activity;
	
	ExchangeCompleteCloseReceiver(ExchangeCompleteActivity activity){
		this.activity=activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.finish();
	}
}
