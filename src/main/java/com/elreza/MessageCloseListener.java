package com.elreza;

import android.view.KeyEvent;
import android.view.View;

/**
 * The close button steps back as the back key does.
 */
class MessageCloseListener implements View.OnClickListener {
	final MessageActivity activity;

	MessageCloseListener(MessageActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP,
				KeyEvent.KEYCODE_BACK));
	}
}
