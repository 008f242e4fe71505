package com.elreza;

import android.content.Intent;
import android.view.View;

/**
 * Opens the invite screen when logged in, otherwise the login screen with request code 6.
 */
class AccountInviteListener implements View.OnClickListener {
	final AccountActivity activity;

	AccountInviteListener(AccountActivity accountActivity) {
		activity = accountActivity;
	}

	public void onClick(View view) {
		if (activity.loggedIn) {
			Intent intent = new Intent(activity.context, InviteinfoActivity.class);
			activity.startActivity(intent);
		} else {
			Intent intent = new Intent(activity.context, LoginRegActivity.class);
			activity.startActivityForResult(intent, 6);
		}
	}
}
