package com.elreza.createorder;

import android.os.CountDownTimer;
import android.view.View;

/**
 * Hides the order message panel when the time runs out.
 */
class ShortPayCountDownTimer extends CountDownTimer {
	final PayWithBalanceShortActivity activity;

	ShortPayCountDownTimer(PayWithBalanceShortActivity activity, int millisInFuture, int countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.activity = activity;
	}

	@Override
	public void onTick(long millisUntilFinished) {
	}

	@Override
	public void onFinish() {
		PayWithBalanceShortActivity.getMessageLayout(activity).setVisibility(View.GONE);
	}
}
