package com.elreza.createorder;

/** Hides the message panel of PayWithNoBalanceActivity after the given time. */
class CountDownTimerTask2 extends CountDownTimerTask {

	CountDownTimerTask2(PayWithNoBalanceActivity activity, int millisInFuture, int countDownInterval) {
		super(PayWithNoBalanceActivity.getMessageLayout(activity), millisInFuture, countDownInterval);
	}
}
