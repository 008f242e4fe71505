package com.elreza.myaccount;

import android.view.View;

import com.elreza.view.ConfirmDialog;

class DismissClearListener implements View.OnClickListener {
	final ConfirmDialog dialog;
	final MessageBoxActivity activity;

	DismissClearListener(MessageBoxActivity activity, ConfirmDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	/**
	 * Only closes the dialog; the clear request is sent by ClearMessagesListener.
	 */
	public void onClick(View v) {
		dialog.dismiss();
	}
}
