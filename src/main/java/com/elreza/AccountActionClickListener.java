/*
 * Click handler that makes the owning AccountActivity show its logout dialog on each tap.
 */
package com.elreza;

import android.view.View;

class AccountActionClickListener implements View.OnClickListener {
	final AccountActivity activity;

	AccountActionClickListener(AccountActivity accountActivity) {
		activity = accountActivity;
	}

	public void onClick(View view) {
		activity.showLogoutDialog();
	}
}
