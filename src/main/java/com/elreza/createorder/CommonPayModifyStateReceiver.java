/*
 * Closes CommonPayModifyActivity only when the "state" extra is exactly "close". The comparison
 * starts from the constant, so a missing extra or any other value is simply ignored.
 */
package com.elreza.createorder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class CommonPayModifyStateReceiver extends BroadcastReceiver{
	final CommonPayModifyActivity activity;
	
	CommonPayModifyStateReceiver(CommonPayModifyActivity act){
		activity = act;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String state = intent.getStringExtra("state");
		if ("close".equals(state)) {
			activity.finish();
		}
	}

}
