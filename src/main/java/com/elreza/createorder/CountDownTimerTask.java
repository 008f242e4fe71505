package com.elreza.createorder;

import android.os.CountDownTimer;
import android.view.View;

/**
 * Hides the order message panel when the time runs out.
 */
class CountDownTimerTask extends CountDownTimer {
	final InternetBalanceModifyActivity activity;

	CountDownTimerTask(InternetBalanceModifyActivity activity, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.activity = activity;
	}

	@Override
	public void onTick(long millisUntilFinished) {
	}

	@Override
	public void onFinish() {
		InternetBalanceModifyActivity.getContentLayout(activity).setVisibility(View.GONE);
	}
}
