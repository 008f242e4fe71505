/*
 * Validates the phone number and password on the login form, then shows progress and runs the
 * login request on a background thread through LoginRunnable. Each failed check puts an orange
 * HTML error on the offending field, focuses it and stops.
 */
package com.elreza;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;

class LoginClickListener implements View.OnClickListener {

	final LoginRegActivity activity;
	
	LoginClickListener(LoginRegActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Copies the inputs into activity fields, which LoginRunnable later reads from its own
		// thread.
		activity.phone = activity.phoneInput.getText().toString();
		activity.password = activity.passwordInput.getText().toString();
		if(TextUtils.isEmpty(activity.phone)){
			activity.phoneInput.setError(Html.fromHtml("<font color=\"#ff7800\">"+activity.getString(R.string.phone_length_error)+"</font>"));
			activity.phoneInput.requestFocus();
			return;
		} else if(TextUtils.isEmpty(activity.password)){
			activity.passwordInput.setError(Html.fromHtml("<font color=\"#ff7800\">"+activity.getString(R.string.password_empty_error)+"</font>"));
			activity.passwordInput.requestFocus();
			return;
		}
		
		// Empty input was already caught above; for example 12345 fails on length, and 23456789012
		// passes length but fails the leading-1 check.
		if (activity.phone.length() < 11) {
			activity.phoneInput.setError(Html.fromHtml("<font color=\"#ff7800\">"+activity.getString(R.string.phone_length_error)+"</font>"));
			activity.phoneInput.requestFocus();
			return;
		} 
		
		if (!activity.phone.startsWith("1")) {
			activity.phoneInput.setError(Html.fromHtml("<font color=\"#ff7800\">"+activity.getString(R.string.phone_format_error)+"</font>"));
			activity.phoneInput.requestFocus();
			return;
		}

		activity.showProgress();
		Thread thread = new Thread(new LoginRunnable(this));
		thread.start();
	}

}
