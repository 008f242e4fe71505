package com.elreza.pay.quick;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 重新获取短信的倒计时: 计时中显示剩余秒数, 结束后才可以重新获取. The SMS-code screen's timer
 * hands its own views to the second constructor.
 */
class CheckCountDownTimer extends CountDownTimer {
	final TextView timeText;
	final ImageView icon;
	final TextView resetText;
	final LinearLayout resetLayout;

	CheckCountDownTimer(CheckActivity activity, long millisInFuture,
			long countDownInterval) {
		this(CheckActivity.getTimeTextView(activity), CheckActivity.getIconView(activity),
				CheckActivity.getResetTextView(activity), CheckActivity.getRestMessageLayout(activity),
				millisInFuture, countDownInterval);
	}

	CheckCountDownTimer(TextView timeText, ImageView icon, TextView resetText, LinearLayout resetLayout,
			long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.timeText = timeText;
		this.icon = icon;
		this.resetText = resetText;
		this.resetLayout = resetLayout;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		timeText.setText("(" + millisUntilFinished / 1000 + "秒)");
	}

	@Override
	public void onFinish() {
		timeText.setText("");
		timeText.setVisibility(View.GONE);
		icon.setVisibility(View.VISIBLE);
		resetText.setTextColor(Color.BLACK);
		resetLayout.setBackgroundDrawable(null);
	}
}
