package com.elreza.createorder;

import android.os.CountDownTimer;
import android.view.View;

/**
 * Hides the order message panel when the time runs out (5秒后自动关闭提示信息).
 */
class CountDownTimerTask2 extends CountDownTimer {
	final PayWithNoBalanceActivity activity;

	CountDownTimerTask2(PayWithNoBalanceActivity activity, int millisInFuture, int countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.activity = activity;
	}

	@Override
	public void onTick(long millisUntilFinished) {
	}

	@Override
	public void onFinish() {
		PayWithNoBalanceActivity.getMessageLayout(activity).setVisibility(View.GONE);
	}
}
