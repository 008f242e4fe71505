/*
 * Validates the registration form and then either marks the first invalid field, asks the user to
 * accept the agreement, or starts the activity's RegisterTask. Checks run in a fixed order: phone,
 * SMS code, verify code, then the agreement checkbox. Each failure stops the remaining checks.
 */
package com.elreza;

import android.text.Editable;
import android.text.Html;
import android.view.View;

import com.elreza.utils.AppConfig;
import com.elreza.view.ConfirmDialog;

class RegisterClickListener implements View.OnClickListener {

	final LoginRegActivity activity;
	
	RegisterClickListener(LoginRegActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Editable regPhoneEditable = activity.regPhoneInput.getText();
		Editable regCodeEditable = activity.regCodeInput.getText();
		Editable verifyCodeEditable = activity.verifyCodeInput.getText();
		// phoneStr is null only when the Editable is null, and the condition below short-circuits
		// before startsWith could reach it.
		String phoneStr = regPhoneEditable == null ? null : regPhoneEditable.toString();

		// Input that is empty or does not start with 1 gets the format message, and only then is
		// length checked, so 2123 gets the format error while 123 gets the length error.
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
			if (regCodeEditable == null
					|| (regCodeEditable != null && ""
							.equals(regCodeEditable.toString()))) {
				activity.regCodeInput.requestFocus();
				activity.regCodeInput
						.setError(Html
								.fromHtml("<font color=\"#ff7800\">"
										+ activity
												.getString(R.string.sms_code_empty_error)
										+ "</font>"));
			} else {
				// The verify code is required only while verifyCodeLayout is visible.
				if (activity.verifyCodeLayout.getVisibility() == View.VISIBLE
						&& (verifyCodeEditable == null || (verifyCodeEditable != null && ""
								.equals(verifyCodeEditable.toString())))) {
					AppConfig.logInfo("devuser", verifyCodeEditable
							.toString());
					activity.verifyCodeInput.requestFocus();
					activity.verifyCodeInput
							.setError(Html.fromHtml("<font color=\"#ff7800\">"
									+ activity
											.getString(R.string.verify_code_empty_error)
									+ "</font>"));
				} else if (!activity.agreementCheckBox.isChecked()) {
					// An unchecked agreement shows a non-cancelable dialog whose only button
					// dismisses it, and the form is not submitted.
					ConfirmDialog dialog = new ConfirmDialog(activity.context);
					dialog.setMessage(activity
							.getString(R.string.agreement_unchecked_message));
					dialog.setPositiveButtonRes(R.string.dialog_confirm,
							new DialogDismissClickListener(this, dialog));
					dialog.setCancelable(false);
					dialog.show();
				} else {
					// The null fallbacks give empty strings. The invite code is trimmed and may be
					// empty, and the captcha view is passed to the task.
					String tmpCode = regCodeEditable == null ? "" : regCodeEditable
							.toString();
					String vCode = verifyCodeEditable == null ? ""
							: verifyCodeEditable.toString();
					String inviteCode = activity.inviteCodeInput.getText().toString().trim();
					activity.new RegisterTask(phoneStr, tmpCode, vCode, inviteCode,
							activity.captchaView).execute((Void) null);
				}
			}
		}
	}

}
