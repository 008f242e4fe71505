/*
 * Countdown that locks the code button and shows the remaining seconds on each tick, then restores
 * the button when the time runs out.
 */
package com.elreza.createorder;

import android.graphics.Color;
import android.os.CountDownTimer;

class ResendCodeTimer extends CountDownTimer {
	final ProduceOrderActivity activity;

	ResendCodeTimer(ProduceOrderActivity produceOrderActivity,
			long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		activity = produceOrderActivity;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// Integer division truncates, so 59999 ms shows as 59 seconds.
		long seconds = millisUntilFinished / 1000;
		activity.couponButton.setClickable(false);
		activity.couponButton.setBackgroundColor(Color.parseColor("#a1a3a5"));
		activity.couponButton.setText("(" + seconds + ")重新获取");
		
	}

	@Override
	public void onFinish() {
		activity.couponButton.setText("发送验证码");
		activity.couponButton.setBackgroundColor(Color.parseColor("#98c930"));
		activity.couponButton.setClickable(true);
		
		// Once the button is usable again, the activity is told through smsSend(false).
		activity.smsSend(false);
	}

}
