package com.elreza.pay.quick;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.view.View;

/**
 * 重新获取短信的倒计时: 计时中显示剩余秒数, 结束后才可以重新获取
 */
class CheckCountDownTimer extends CountDownTimer {
	final CheckActivity activity;

	CheckCountDownTimer(CheckActivity activity, long millisInFuture,
			long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.activity = activity;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		CheckActivity.getTimeTextView(activity).setText(
				"(" + millisUntilFinished / 1000 + "秒)");
	}

	@Override
	public void onFinish() {
		CheckActivity.getTimeTextView(activity).setText("");
		CheckActivity.getTimeTextView(activity).setVisibility(View.GONE);
		CheckActivity.getIconView(activity).setVisibility(View.VISIBLE);
		CheckActivity.getResetTextView(activity).setTextColor(Color.BLACK);
		CheckActivity.getRestMessageLayout(activity).setBackgroundDrawable(null);
	}
}
