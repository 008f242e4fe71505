/*
 * Shows the clear button only while the username field has focus and holds text. Losing focus
 * always hides it, and gaining focus with an empty field leaves its visibility as it was.
 */
package com.elreza.myaccount;

import android.text.TextUtils;
import android.view.View;

class UsernameFocusListener implements View.OnFocusChangeListener {
	final ModifyUserNameActivity activity;

	UsernameFocusListener(ModifyUserNameActivity modifyusernameactivity) {
		activity = modifyusernameactivity;
	}

	public void onFocusChange(View v, boolean hasFocus) {
		if (!hasFocus)
			activity.clearInputButton.setVisibility(View.INVISIBLE);
		else if (!TextUtils.isEmpty(activity.usernameInput.getText().toString()))
			activity.clearInputButton.setVisibility(View.VISIBLE);
	}
}
