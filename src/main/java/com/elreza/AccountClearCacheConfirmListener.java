/*
 * Confirm button of the clear-cache dialog. It closes that dialog, shows the activity's dialog
 * with id 3002, and starts AccountCacheClearThread, which later messages the activity's handler
 * with the same code.
 */
package com.elreza;

import android.view.View;

import com.elreza.view.ConfirmDialog;

class AccountClearCacheConfirmListener implements View.OnClickListener {
    final AccountActivity activity;
    final ConfirmDialog dialog;

    AccountClearCacheConfirmListener(AccountActivity accountActivity, ConfirmDialog confirmDialog) {
	activity = accountActivity;
	dialog = confirmDialog;
    }

    public void onClick(View view) {
	dialog.dismiss();
	activity.showDialog(3002);
	new AccountCacheClearThread(this).start();
    }
}
