/*
 * Validates the new password before starting SetPasswordTask for the phone given at construction.
 * An empty value, or one outside 6 to 16 characters, gets an orange error on the field instead.
 */
package com.elreza;

import android.text.Editable;
import android.text.Html;
import android.view.View;

class PasswordSetClickListener implements View.OnClickListener {

	final LoginRegActivity activity;
	final String phone;
	
	PasswordSetClickListener(LoginRegActivity activity, String phone) {
		this.activity = activity;
		this.phone = phone;
	}

	@Override
	public void onClick(View v) {
		Editable passwordSetEditable = activity.passwordSetInput.getText();
		if (passwordSetEditable == null
				|| (passwordSetEditable != null && "".equals(passwordSetEditable
						.toString()))) {
			activity.passwordSetInput.requestFocus();
			activity.passwordSetInput.setError(Html
					.fromHtml("<font color=\"#ff7800\">"
							+ activity.getString(R.string.new_password_empty_error)
							+ "</font>"));
		} else {
			// Both bounds are inclusive: 6 and 16 characters pass, while 5 or 17 fail.
			if (passwordSetEditable.length() < 6 || passwordSetEditable.length() > 16) {
				activity.passwordSetInput.requestFocus();
				activity.passwordSetInput.setError(Html
						.fromHtml("<font color=\"#ff7800\">"
								+ activity.getString(R.string.new_password_length_error)
								+ "</font>"));
				return;
			}
			// SetPasswordTask is an inner class of the activity, so it is created through the
			// activity instance.
			activity.new SetPasswordTask(phone, passwordSetEditable
						.toString()).execute((Void) null);
		}
	}

}
