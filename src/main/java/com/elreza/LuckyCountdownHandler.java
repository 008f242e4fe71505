/*
 * Redraws the draw screen's countdown and action button, then re-posts message code 0 through
 * itself one second later. The loop continues until the thread is interrupted.
 */
package com.elreza;

import android.os.Handler;
import android.os.Message;
import android.text.Html;

import com.elreza.utils.AppUtils;

/**
 * 显示倒计时
 *
 */
class LuckyCountdownHandler extends Handler {

	final LuckyActivity activity;

	LuckyCountdownHandler(LuckyActivity a) {
		this.activity = a;
	}

	@Override
	public void handleMessage(Message msg) {

		if (Thread.currentThread().isInterrupted()) {
			return;
		}

		// The four parts are shown as days, hours, minutes and seconds; a null array is treated as
		// the deal having ended.
		String[] s = AppUtils.getRemainingParts(activity.detail.getCloseTime());

		if (s != null) {
			// Below maxCountdown days, the full "d hh:mm:ss" text is shown (for example 2 days
			// when maxCountdown is 3). At or above the cap, only the capped day count is shown.
			if (Integer.parseInt(s[0]) < activity.maxCountdown) {

				activity.countdownText.setText(activity.getString(R.string.countdown_prefix) + s[0] + activity.getString(R.string.countdown_day_unit) + s[1] + ":" + s[2] + ":" + s[3]);
			} else {
				activity.countdownText.setText(Html.fromHtml(activity.getString(R.string.countdown_prefix) + activity.maxCountdown + activity.getString(R.string.countdown_more_days)));
			}

			// The join button is enabled only when canBuy is "1"; otherwise the button keeps
			// whatever state it had.
			if ("1".equals(activity.detail.getCanBuy())) {
				activity.actionButton.setText(R.string.lucky_join);
				activity.actionButton.setEnabled(true);
			}
		} else {
			// 已结束
			activity.actionButton.setText(R.string.lucky_ended);
			activity.actionButton.setEnabled(false);
		}

		// 每秒钟刷新一次显示时间
		sendMessageDelayed(activity.countdownHandler.obtainMessage(0), 1000);
	}

}
