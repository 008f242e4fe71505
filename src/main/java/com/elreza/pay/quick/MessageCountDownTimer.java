package com.elreza.pay.quick;

/**
 * 重新获取验证码的倒计时, as on the check screen.
 */
class MessageCountDownTimer extends CheckCountDownTimer {

	MessageCountDownTimer(CheckMessageActivity activity, long millisInFuture,
			long countDownInterval) {
		super(CheckMessageActivity.getTimeTextView(activity), CheckMessageActivity.getIconView(activity),
				CheckMessageActivity.getResetAgainTextView(activity), CheckMessageActivity.getAgainLayout(activity),
				millisInFuture, countDownInterval);
	}
}
