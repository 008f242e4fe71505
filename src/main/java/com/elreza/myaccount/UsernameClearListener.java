/*
 * Empties the username field. UsernameTextWatcher then hides a visible clear button and clears the
 * field's error.
 */
package com.elreza.myaccount;

import android.view.View;

class UsernameClearListener implements View.OnClickListener {
	final ModifyUserNameActivity activity;

	UsernameClearListener(ModifyUserNameActivity modifyusernameactivity) {
		activity = modifyusernameactivity;
	}

	public void onClick(View v) {
		activity.usernameInput.setText("");
	}
}
