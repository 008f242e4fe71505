/*
 * Finishes the AlipayWebActivity it was built with on every broadcast it receives, whatever the
 * intent's action or extras.
 */
package com.elreza.createorder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class AlipayWebCloseReceiver extends BroadcastReceiver{
	final AlipayWebActivity activity;
	
	AlipayWebCloseReceiver(AlipayWebActivity act){
		activity = act;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		activity.finish();
	}

}
