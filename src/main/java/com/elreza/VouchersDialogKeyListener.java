package com.elreza;

import android.content.DialogInterface;
import android.view.KeyEvent;

class VouchersDialogKeyListener implements DialogInterface.OnKeyListener {
	final VouchersActivity activity;

	VouchersDialogKeyListener(VouchersActivity vouchersActivity) {
		activity = vouchersActivity;
	}

	/**
	 * Back closes the loading dialog. Returning false leaves the key to the dialog's default
	 * handling.
	 */
	public boolean onKey(DialogInterface dialog, int keyCode,
			KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			activity.loadingDialog.dismiss();
		}
		return false;
	}
}
