/*
 * Dismisses the dialog when the back key arrives; returning false in every case leaves the key
 * event unconsumed, so the dialog's default key handling still runs.
 */
package com.elreza.myaccount;

import android.content.DialogInterface;
import android.view.KeyEvent;

class DialogKeyListener implements DialogInterface.OnKeyListener {
	DialogKeyListener(TabCheckListener parent) {
		this.parent = parent;
	}

	final TabCheckListener parent;

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			dialog.dismiss();
		}
		return false;
	}
}
