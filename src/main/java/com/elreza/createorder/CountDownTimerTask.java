package com.elreza.createorder;

import android.os.CountDownTimer;
import android.view.View;

/**
 * Hides the order message panel when the time runs out (5秒后自动关闭提示信息). The pay pages'
 * own timers pass their panel to the second constructor.
 */
class CountDownTimerTask extends CountDownTimer {
	final View panel;

	CountDownTimerTask(InternetBalanceModifyActivity activity, long millisInFuture, long countDownInterval) {
		this(InternetBalanceModifyActivity.getContentLayout(activity), millisInFuture, countDownInterval);
	}

	CountDownTimerTask(View panel, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.panel = panel;
	}

	@Override
	public void onTick(long millisUntilFinished) {
	}

	@Override
	public void onFinish() {
		panel.setVisibility(View.GONE);
	}
}
