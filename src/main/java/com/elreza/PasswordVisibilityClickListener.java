/*
 * Toggles how passwordSetInput is displayed: each click flips activity.passwordVisible and swaps
 * the toggle icon and the field's transformation method together.
 */
package com.elreza;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

class PasswordVisibilityClickListener implements View.OnClickListener {

	final LoginRegActivity activity;
	
	PasswordVisibilityClickListener(LoginRegActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The flag is read before it is flipped, so the branch taken follows the previous state.
		if (activity.passwordVisible) {
			activity.passwordVisible = false;
			activity.passwordToggle
					.setBackgroundResource(R.drawable.password_shown_icon);
			activity.passwordSetInput
					.setTransformationMethod(HideReturnsTransformationMethod
							.getInstance());
		} else {
			activity.passwordVisible = true;
			activity.passwordToggle
					.setBackgroundResource(R.drawable.password_hidden_icon);
			activity.passwordSetInput
					.setTransformationMethod(PasswordTransformationMethod
							.getInstance());
		}
	}

}
