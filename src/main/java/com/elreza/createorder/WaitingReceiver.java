/*
 * Broadcast receiver that refreshes the waiting list on every broadcast it receives, ignoring both
 * the intent's contents and the context passed in.
 */
package com.elreza.createorder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class WaitingReceiver extends BroadcastReceiver{
	
	final MyWaitingActivity activity;
    WaitingReceiver(MyWaitingActivity mywaitingactivity)
    {
		super();
        activity = mywaitingactivity;
	}
	@Override
	public void onReceive(Context arg0, Intent arg1) {
		activity.listView.refresh();

	}

}
