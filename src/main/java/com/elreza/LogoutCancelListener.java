package com.elreza;

import android.view.View;

import com.elreza.view.ConfirmDialog;

/**
 * Cancel closes the logout dialog only.
 */
class LogoutCancelListener implements View.OnClickListener {
	final AccountActivity activity;
	final ConfirmDialog dialog;

	LogoutCancelListener(AccountActivity accountActivity, ConfirmDialog confirmDialog) {
		activity = accountActivity;
		dialog = confirmDialog;
	}

	public void onClick(View view) {
		dialog.dismiss();
	}
}
