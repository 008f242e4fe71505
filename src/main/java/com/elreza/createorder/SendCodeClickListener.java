/*
 * Handles the submit tap. A user not marked as logged in before must first be verified by phone
 * number and SMS code; otherwise the order is submitted directly.
 */
package com.elreza.createorder;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

class SendCodeClickListener implements View.OnClickListener {
	final ProduceOrderActivity activity;

	SendCodeClickListener(ProduceOrderActivity produceOrderActivity) {
		activity = produceOrderActivity;
	}

	@Override
	public void onClick(final View v) {
		// The flag is reread from preferences on each tap, so a login saved elsewhere takes effect
		// without reopening this screen.
		activity.loggedInBefore = activity.prefs
				.getBoolean("weather_login_before", false);
		if (!activity.loggedInBefore) {
			if (!TextUtils.isEmpty(activity.phoneEdit.getText().toString())) {
				if (!TextUtils.isEmpty(activity.codeEdit.getText()
						.toString())) {
					// Verification runs in the background. On success it reaches the activity
					// through the handler as message 5, rather than submitting here.
					VerifyUserTask verifyTask = new VerifyUserTask(
							activity.context,
							activity.phoneEdit.getText().toString(),
							activity.codeEdit.getText().toString(),
							activity.orderToken, activity.handler);
					verifyTask.execute((Void) null);
				} else {
					Toast.makeText(activity.context, "验证码不能为空",
							Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(activity.context, "手机号不能为空",
						Toast.LENGTH_SHORT).show();
			}
		} else {
			activity.submitOrder();
		}

	}

}
