/*
 * Cancel button handler for a ConfirmDialog shown by AccountActivity. A tap just dismisses the
 * dialog and changes nothing else.
 */
package com.elreza;

import android.view.View;

import com.elreza.view.ConfirmDialog;

class AccountDialogCancelListener implements View.OnClickListener {
    final AccountActivity activity;
    final ConfirmDialog dialog;

    AccountDialogCancelListener(AccountActivity accountActivity, ConfirmDialog confirmDialog) {
	activity = accountActivity;
	dialog = confirmDialog;
    }

    public void onClick(View view) {
	dialog.dismiss();
    }
}
