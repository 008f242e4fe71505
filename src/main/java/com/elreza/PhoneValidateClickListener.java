/*
 * Checks the phone number on the login form and, if it passes, asks the activity to send a
 * verification code to it.
 */
package com.elreza;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;

class PhoneValidateClickListener implements View.OnClickListener {
	
	final LoginRegActivity activity;
	
	PhoneValidateClickListener(LoginRegActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String phone = activity.phoneInput.getText().toString();
		// Checks run in order and stop at the first failure. Empty and short inputs share the
		// length message, and for example 21234567890 passes length but fails the leading-1 check.
		// Inputs longer than 11 characters are not rejected here.
		if(TextUtils.isEmpty(phone)){
			activity.phoneInput.setError(Html.fromHtml("<font color=\"#ff7800\">"+activity.getString(R.string.phone_length_error)+"</font>"));
			activity.phoneInput.requestFocus();
			return;
		} else if (phone.length() < 11 ) {
			activity.phoneInput.setError(Html.fromHtml("<font color=\"#ff7800\">"+activity.getString(R.string.phone_length_error)+"</font>"));
			activity.phoneInput.requestFocus();
			return;
		} else if (!phone.startsWith("1")) {
			activity.phoneInput.setError(Html.fromHtml("<font color=\"#ff7800\">"+activity.getString(R.string.phone_format_error)+"</font>"));
			activity.phoneInput.requestFocus();
			return;
		}
		
		activity.sendPhoneCode(phone);
	}

}
