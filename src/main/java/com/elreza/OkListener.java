/*
 * Confirm button for AccountSettingActivity's logout dialog. It dismisses the dialog first, then
 * runs the activity's inner LogoutTask, which is created through the activity instance.
 */
package com.elreza;

import android.view.View;

import com.elreza.view.ConfirmDialog;

class OkListener implements View.OnClickListener {
	final AccountSettingActivity activity;
	final ConfirmDialog dialog;

	OkListener(AccountSettingActivity accountSettingActivity,
			ConfirmDialog confirmDialog) {
		activity = accountSettingActivity;
		dialog = confirmDialog;
	}

	public void onClick(View view) {
		dialog.dismiss();
		activity.new LogoutTask().execute(new Void[] { null });
	}
}
