/*
 * Switches between the two login modes and has the activity update the form for the new mode.
 */
package com.elreza;

import android.view.View;

class ToggleClickListener implements View.OnClickListener {

	final LoginRegActivity activity;
	
	ToggleClickListener(LoginRegActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.useAltLogin = !activity.useAltLogin;
		activity.updateLoginMode();
	}

}
