/*
 * Cancel button handler for a ConfirmDialog on AccountSettingActivity. A tap only dismisses the
 * dialog, so no logout or other action runs.
 */
package com.elreza;

import android.view.View;

import com.elreza.view.ConfirmDialog;

class CancelListener implements View.OnClickListener {
    final AccountSettingActivity activity;
    final ConfirmDialog dialog;

    CancelListener(AccountSettingActivity accountSettingActivity, ConfirmDialog confirmDialog) {
	activity = accountSettingActivity;
	dialog = confirmDialog;
    }

    public void onClick(View view) {
	dialog.dismiss();
    }
}
