package com.elreza.pay.quick;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.view.View;

/**
 * 重新获取验证码的倒计时: 计时中显示剩余秒数, 结束后才可以重新获取
 */
class MessageCountDownTimer extends CountDownTimer {
	final CheckMessageActivity activity;

	MessageCountDownTimer(CheckMessageActivity activity, long millisInFuture,
			long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.activity = activity;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		CheckMessageActivity.getTimeTextView(activity).setText(
				"(" + millisUntilFinished / 1000 + "秒)");
	}

	@Override
	public void onFinish() {
		CheckMessageActivity.getTimeTextView(activity).setText("");
		CheckMessageActivity.getTimeTextView(activity).setVisibility(View.GONE);
		CheckMessageActivity.getIconView(activity).setVisibility(View.VISIBLE);
		CheckMessageActivity.getResetAgainTextView(activity).setTextColor(Color.BLACK);
		CheckMessageActivity.getAgainLayout(activity).setBackgroundDrawable(null);
	}
}
