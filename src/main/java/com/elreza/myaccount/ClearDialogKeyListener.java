/*
 * Closes the dialog it is attached to when the back key (KeyEvent.KEYCODE_BACK, 4) arrives.
 * Returning false leaves the event unconsumed for the dialog's own key handling.
 */
package com.elreza.myaccount;

import android.content.DialogInterface;
import android.view.KeyEvent;

class ClearDialogKeyListener implements DialogInterface.OnKeyListener {
	final MessageBoxActivity activity;

	ClearDialogKeyListener(MessageBoxActivity activity) {
		this.activity = activity;
	}

	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (4 == keyCode)
			dialog.dismiss();
		return false;
	}
}
