/*
 * On confirm, it shows the activity's loading dialog and starts a MessageRequestTask thread that
 * sends the clear request. It then closes the confirm dialog without waiting for the result.
 */
package com.elreza.myaccount;

import android.view.View;

import com.elreza.view.ConfirmDialog;

class ClearMessagesListener implements View.OnClickListener {
	final MessageBoxActivity activity;
	final ConfirmDialog dialog;

	ClearMessagesListener(MessageBoxActivity activity, ConfirmDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	public void onClick(View v) {
		activity.showLoadingDialog();
		new Thread(new MessageRequestTask(this)).start();
		dialog.dismiss();
	}
}
