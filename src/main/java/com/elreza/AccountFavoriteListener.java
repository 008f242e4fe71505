/*
 * Sends a tap to one of two screens depending on the activity's loggedIn flag. A logged-in user
 * goes straight to FavoriteActivity, and anyone else is sent to LoginRegActivity.
 */
package com.elreza;

import android.content.Intent;
import android.view.View;

class AccountFavoriteListener implements View.OnClickListener {
	// ----------------------------------------------------------
	// ----------------------------------------------------------
	// members

	private final AccountActivity activity;

	// ----------------------------------------------------------
	// ----------------------------------------------------------
	// constructor

	AccountFavoriteListener(AccountActivity activity) {
		this.activity = activity;
	}

	// ----------------------------------------------------------
	// ----------------------------------------------------------
	// overridden methods

	@Override
	public void onClick(View v) {
		if (activity.loggedIn) {
			Intent intent = new Intent(activity.context, FavoriteActivity.class);
			activity.startActivity(intent);
		} else {
			Intent intent = new Intent(activity.context, LoginRegActivity.class);
			// Started for a result with request code 1, so the activity's onActivityResult sees
			// that code when the login screen returns. The favorites screen is not opened from
			// here after login.
			activity.startActivityForResult(intent, 1);
		}
	}
}
