package com.elreza;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Back closes the feedback progress dialog.
 */
class LoadingDialogKeyListener implements DialogInterface.OnKeyListener {
	final FeedbackActivity activity;

	LoadingDialogKeyListener(FeedbackActivity activity) {
		this.activity = activity;
	}

	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			activity.progressDialog.dismiss();
		}
		return false;
	}
}
