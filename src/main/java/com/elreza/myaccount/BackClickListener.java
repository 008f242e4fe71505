/*
 * Turns a tap on the button into a back-key press on MessageBoxActivity, so the on-screen button
 * and the hardware back key follow the same path.
 */
package com.elreza.myaccount;

import android.view.KeyEvent;
import android.view.View;

class BackClickListener implements View.OnClickListener {
	BackClickListener(MessageBoxActivity activity){
		this.activity = activity;
	}
	final MessageBoxActivity activity;

	@Override
	public void onClick(View v) {
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}
}
