/*
 * Keeps the clear button in step with the username field after each edit. Non-empty text makes an
 * invisible button visible, and text emptied while the button is visible hides it and removes the
 * field's error.
 */
package com.elreza.myaccount;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class UsernameTextWatcher implements TextWatcher {
	final ModifyUserNameActivity activity;

	UsernameTextWatcher(ModifyUserNameActivity modifyusernameactivity) {
		activity = modifyusernameactivity;
	}

	public void afterTextChanged(Editable editable) {
		if (!TextUtils.isEmpty(editable.toString())) {
			// Checking the current visibility first avoids redundant setVisibility calls. A button
			// that is GONE matches neither branch and stays GONE.
			if (activity.clearInputButton.getVisibility() == View.INVISIBLE)
				activity.clearInputButton.setVisibility(View.VISIBLE);
		} else if (activity.clearInputButton.getVisibility() == View.VISIBLE) {
			activity.usernameInput.setError(null);
			activity.clearInputButton.setVisibility(View.INVISIBLE);
		}
	}

	public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
	}

	public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
	}
}
