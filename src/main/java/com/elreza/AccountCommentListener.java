package com.elreza;

import android.content.Intent;
import android.view.View;

/**
 * Opens the user's comments when logged in, otherwise the login screen with request code 3.
 */
class AccountCommentListener implements View.OnClickListener {
	final AccountActivity activity;

	AccountCommentListener(AccountActivity accountActivity) {
		activity = accountActivity;
	}

	public void onClick(View view) {
		if (activity.loggedIn) {
			Intent intent = new Intent(activity.context, UserCommentActivity.class);
			intent.putExtra("lo", "376");
			activity.startActivity(intent);
			return;
		}
		Intent intent = new Intent(activity.context, LoginRegActivity.class);
		activity.startActivityForResult(intent, 3);
	}
}
