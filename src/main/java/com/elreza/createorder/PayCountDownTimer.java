package com.elreza.createorder;

import android.os.CountDownTimer;
import android.view.View;

/**
 * Hides the order message panel when the time runs out (5秒后自动关闭提示信息).
 */
class PayCountDownTimer extends CountDownTimer {
	final PayWithBalanceActivity activity;

	PayCountDownTimer(PayWithBalanceActivity activity, int millisInFuture, int countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.activity = activity;
	}

	@Override
	public void onTick(long millisUntilFinished) {
	}

	@Override
	public void onFinish() {
		PayWithBalanceActivity.getMessageLayout(activity).setVisibility(View.GONE);
	}
}
