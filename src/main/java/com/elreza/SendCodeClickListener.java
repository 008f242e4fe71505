/*
 * Validates the registration phone number and starts SendCodeTask for it. A missing number, or one
 * not starting with 1, gets the format error, and any length other than 11 gets the length error.
 */
package com.elreza;

import android.text.Editable;
import android.text.Html;
import android.view.View;

class SendCodeClickListener implements View.OnClickListener {

	final LoginRegActivity activity;
	
	SendCodeClickListener(LoginRegActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Editable regPhoneEditable = activity.regPhoneInput.getText();
		String phoneStr = regPhoneEditable == null ? null : regPhoneEditable.toString();

		if (regPhoneEditable == null
				|| (regPhoneEditable != null && ""
						.equals(regPhoneEditable.toString()))
				|| !phoneStr.startsWith("1")) {
			activity.regPhoneInput.requestFocus();
			activity.regPhoneInput.setError(Html
					.fromHtml("<font color=\"#ff7800\">"
							+ activity.getString(R.string.phone_format_error)
							+ "</font>"));
		} else {
			// Exactly 11 characters are required here, whereas the login checks reject only
			// shorter input.
			if (phoneStr.length() != 11) {
				activity.regPhoneInput.requestFocus();
				activity.regPhoneInput
						.setError(Html
								.fromHtml("<font color=\"#ff7800\">"
										+ activity
												.getString(R.string.phone_length_error)
										+ "</font>"));

				return;
			}
			activity.new SendCodeTask(phoneStr).execute((Void) null);
		}	
	}

}
