package com.elreza;

import android.view.View;

import com.elreza.view.ConfirmDialog;

/**
 * Asks before clearing the cache; the confirm button starts the clearing.
 */
class AccountClearCacheListener implements View.OnClickListener {
	final AccountActivity activity;

	AccountClearCacheListener(AccountActivity accountActivity) {
		activity = accountActivity;
	}

	public void onClick(View view) {
		ConfirmDialog dialog = new ConfirmDialog(activity);
		dialog.setMessage(activity.getString(R.string.clear_cache_confirm));
		dialog.setPositiveButtonRes(R.string.confirm,
				new AccountClearCacheConfirmListener(activity, dialog));
		dialog.setNegativeButtonRes(R.string.cancel,
				new AccountDialogCancelListener(activity, dialog));
		dialog.show();
	}
}
