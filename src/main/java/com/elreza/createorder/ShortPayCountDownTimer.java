package com.elreza.createorder;

/** Hides the message panel of PayWithBalanceShortActivity after the given time. */
class ShortPayCountDownTimer extends CountDownTimerTask {

	ShortPayCountDownTimer(PayWithBalanceShortActivity activity, int millisInFuture, int countDownInterval) {
		super(PayWithBalanceShortActivity.getMessageLayout(activity), millisInFuture, countDownInterval);
	}
}
