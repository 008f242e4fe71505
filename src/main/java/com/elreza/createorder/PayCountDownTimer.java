package com.elreza.createorder;

/** Hides the message panel of PayWithBalanceActivity after the given time. */
class PayCountDownTimer extends CountDownTimerTask {

	PayCountDownTimer(PayWithBalanceActivity activity, int millisInFuture, int countDownInterval) {
		super(PayWithBalanceActivity.getMessageLayout(activity), millisInFuture, countDownInterval);
	}
}
