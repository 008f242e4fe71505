/*
 * Drives the send-code button through a resend countdown. Each tick disables and greys the button
 * and shows the remaining seconds. When the timer finishes, it restores the label, color and
 * clickability and clears the activity's code-requesting flag.
 */
package com.elreza;

import android.graphics.Color;
import android.os.CountDownTimer;

class CodeCountdownTimer extends CountDownTimer {

	final LoginRegActivity activity;
	
	CodeCountdownTimer(LoginRegActivity activity, long millisInFuture,
			long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.activity = activity;
	}

	@Override
	public void onFinish() {
		activity.sendCodeButton
				.setText(activity
						.getString(R.string.get_code));
		activity.sendCodeButton
				.setBackgroundColor(Color.parseColor("#98c930"));
		activity.sendCodeButton.setClickable(true);
		LoginRegActivity.setCodeRequesting(activity, false);
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// Integer division truncates, so 59500 ms left shows as (59).
		long sec = millisUntilFinished / 1000L;
		activity.sendCodeButton.setClickable(false);
		activity.sendCodeButton.setBackgroundColor(Color
				.parseColor("#a1a3a5"));
		activity.sendCodeButton.setText("(" + sec
				+ ")"
				+ activity
						.getString(R.string.resend_countdown_suffix));
	}

}
