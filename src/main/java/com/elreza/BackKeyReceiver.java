/*
 * Receiver that feeds the detail activity a made-up back-key event on each broadcast it gets.
 */
package com.elreza;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

class BackKeyReceiver extends BroadcastReceiver {
	
	final GroupbuyDetailActivity activity;
	
	BackKeyReceiver(GroupbuyDetailActivity activity){
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// 4 is KeyEvent.KEYCODE_BACK, and the event's action is ACTION_UP rather than ACTION_DOWN.
		activity.onKeyDown(4, new KeyEvent(KeyEvent.ACTION_UP,KeyEvent.KEYCODE_BACK));
	}

}
