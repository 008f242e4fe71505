/*
 * Any key event on the loading dialog, not just back, dismisses the activity's loading dialog.
 * Returning false lets normal key handling go on.
 */
package com.elreza.myaccount;

import android.content.DialogInterface;
import android.view.KeyEvent;

class LoadingDialogKeyListener implements DialogInterface.OnKeyListener {
	final MessageBoxActivity activity;

	LoadingDialogKeyListener(MessageBoxActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		activity.loadingDialog.dismiss();
		return false;
	}
}
