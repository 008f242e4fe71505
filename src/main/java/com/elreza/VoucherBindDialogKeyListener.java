/*
 * Key listener for the bind loading dialog that dismisses it on the back key. Returning false
 * leaves every key event unconsumed, so default dialog handling still runs.
 */
package com.elreza;

import android.content.DialogInterface;
import android.view.KeyEvent;

class VoucherBindDialogKeyListener implements DialogInterface.OnKeyListener {
	final VouchersBindActivity activity;

	VoucherBindDialogKeyListener(VouchersBindActivity vouchersBindActivity) {
		activity = vouchersBindActivity;
	}

	public boolean onKey(DialogInterface dialog, int keyCode,
			KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			activity.loadingDialog.dismiss();
		}
		return false;
	}
}
