/*
 * Opens FindPWDActivity from the login screen when the forgot-password control is clicked.
 */
package com.elreza;

import android.content.Intent;
import android.view.View;

class ForgotPasswordClickListener implements View.OnClickListener {

	final LoginRegActivity activity;
	
	ForgotPasswordClickListener(LoginRegActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity,
				FindPWDActivity.class));
	}

}
