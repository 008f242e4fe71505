/*
 * Keeps the activity's confirm text disabled, with the seconds left shown on each tick. When time
 * is up, it restores the resend label, enables the text again and clears the activity's
 * counting-down flag.
 */
package com.elreza.phonebill.pay;

import android.graphics.Color;
import android.os.CountDownTimer;

import com.elreza.R;

/**
 * 短信发送间隔倒计时类。
 */
class ResendCountDownTimer extends CountDownTimer {

	final PhoneBillCreateOrderActivity activity;

	ResendCountDownTimer(PhoneBillCreateOrderActivity activity,
			long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.activity = activity;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// Integer division drops the remainder, so 4999 ms left shows 4.
		long second = (millisUntilFinished / 1000);
		activity.confirmText.setClickable(false);
		activity.confirmText.setBackgroundColor(Color.parseColor("#a1a3a5"));
		activity.confirmText.setText("(" + second + ")" + activity.getString(R.string.phone_bill_mobile_tip));
	}

	@Override
	public void onFinish() {
		activity.confirmText.setText(activity.getString(R.string.resend_code));
		activity.confirmText.setBackgroundColor(Color.parseColor("#98c930"));
		activity.confirmText.setClickable(true);
		activity.setCountingDown(false);
	}

}
