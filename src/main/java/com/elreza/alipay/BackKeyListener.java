/*
 * Cancels the dialog when the back key is pressed and returns false, so the key event is never
 * reported as consumed.
 */
package com.elreza.alipay;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * 
 * 后退键监听器
 * 
 */
class BackKeyListener implements DialogInterface.OnKeyListener {
	final PayResultHandler parentHandler;

	BackKeyListener(PayResultHandler handler) {
		this.parentHandler = handler;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			dialog.cancel();
		}

		return false;
	}
}
