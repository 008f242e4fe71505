/*
 * Turns a click into a back-key release on the FilmSend2Msg screen, so its onKeyDown handles it
 * like the hardware back key.
 */
package com.elreza.mywowo;

import android.view.KeyEvent;
import android.view.View;

class BackKeyClickListener implements View.OnClickListener {
	final FilmSend2Msg msg;

	BackKeyClickListener(FilmSend2Msg msg) {
		this.msg = msg;
	}

	@Override
	public void onClick(View v) {
		msg.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(
				KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

}
