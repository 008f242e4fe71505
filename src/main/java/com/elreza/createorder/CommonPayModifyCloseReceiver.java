/*
 * Finishes the CommonPayModifyActivity it was built with on any broadcast it receives, regardless
 * of the intent's action or extras.
 */
package com.elreza.createorder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class CommonPayModifyCloseReceiver extends BroadcastReceiver{
	final CommonPayModifyActivity activity;
	
	CommonPayModifyCloseReceiver(CommonPayModifyActivity act){
		activity = act;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.finish();
	}

}
