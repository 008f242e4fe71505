package com.elreza;

import android.os.Handler;
import android.os.Message;
import android.text.Html;

import com.elreza.utils.AppUtils;

/**
 * The handler for countdown message and also changes buy button text.
 *
 */
class CountdownHandler extends Handler {

	final GroupbuyDetailActivity activity;

	CountdownHandler(GroupbuyDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {

		if (Thread.currentThread().isInterrupted()) {
			return;
		}

		String[] countDown = AppUtils.getRemainingParts(activity.detail
				.getCloseTime());
		if (countDown != null) {
			// Below maxCount the remaining days and hh:mm:ss are shown; otherwise only the capped
			// day count appears.
			if (Integer.parseInt(countDown[0]) < activity.maxDays) {
				activity.countdownText.setText(activity.getString(R.string.js)
						+ countDown[0] + activity.getString(R.string.cl)
						+ countDown[1] + ":" + countDown[2] + ":"
						+ countDown[3]);
			} else {
				activity.countdownText
						.setText(Html.fromHtml(activity.getString(R.string.js)
								+ activity.maxDays
								+ activity.getString(R.string.cm)));
			}
			// The buy button is enabled only while the deal state is "1".
			if ("1".equals(activity.detail.getGroupState())) {
				activity.buyButton.setText(R.string.dZ);
				activity.buyButton.setEnabled(true);
			}
		} else {
			// A null countdown means the deal has ended, so buying is disabled.
			activity.buyButton.setText(R.string.cA);
			activity.buyButton.setEnabled(false);
		}

		// The handler posts itself again every second, so the countdown ticks until the thread is
		// interrupted.
		sendMessageDelayed(
				activity.countdownHandler.obtainMessage(0),
				1000L);
	}
}
