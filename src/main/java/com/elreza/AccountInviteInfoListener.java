package com.elreza;

import android.content.Intent;
import android.view.View;

class AccountInviteInfoListener implements View.OnClickListener {
	final AccountActivity activity;

	AccountInviteInfoListener(AccountActivity accountActivity) {
		activity = accountActivity;
	}

	/**
	 * Logged-out users go to login with request code 6.
	 */
	public void onClick(View view) {
		if (activity.loggedIn) {
			Intent inviteIntent = new Intent(activity.context, InviteinfoActivity.class);
			activity.startActivity(inviteIntent);
			return;
		}
		Intent loginIntent = new Intent(activity.context, LoginRegActivity.class);
		activity.startActivityForResult(loginIntent, 6);
	}
}
