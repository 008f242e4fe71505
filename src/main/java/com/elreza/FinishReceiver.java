/*
 * Closes the group-buy detail activity whenever a broadcast for this receiver arrives; the
 * intent's contents are ignored.
 */
package com.elreza;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class FinishReceiver extends BroadcastReceiver{
	
	final GroupbuyDetailActivity activity;
	
	FinishReceiver(GroupbuyDetailActivity activity){
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.finish();
	}

}
