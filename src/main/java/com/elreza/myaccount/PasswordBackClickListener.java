/*
 * Sends the back button's click through the activity's own onKeyDown as a made-up back key-up
 * event, so the button acts like the hardware back key.
 */
package com.elreza.myaccount;

import android.view.KeyEvent;
import android.view.View;

class PasswordBackClickListener implements View.OnClickListener {
	final PasswordWebViewActivity activity;

	PasswordBackClickListener(PasswordWebViewActivity passwordwebviewactivity) {
		activity = passwordwebviewactivity;
	}

	public void onClick(View v) {
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

}
