/*
 * Acts on the draw result. Success opens the success screen with the first winner's mobile and the
 * deal title, then closes this screen. A server refusal shows the server's text in an alert, and a
 * failed call shows a toast.
 */
package com.elreza;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.elreza.entity.LycjResult;

import java.util.List;

/**
 * 抽奖成功
 *
 */
class LuckyPrizeHandler extends Handler {

	final LuckyActivity activity;

	LuckyPrizeHandler(LuckyActivity a){
		this.activity = a;
	}

	@Override
	public void handleMessage(Message msg) {

		// 关闭进度条显示
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
		}

		if (Thread.currentThread().isInterrupted()) {
			return;
		}

		switch (msg.what) {
		case 100001:
			List<LycjResult> lycjResults = activity.lycjResults.getResults();
			// Success with an empty or null result list does nothing, and the screen stays open.
			if (lycjResults != null && lycjResults.size() > 0) {
				LycjResult result = activity.lycjResults.getResults().get(0);

				Intent intent = new Intent(activity, LotterySuccessActivity.class);
				intent.putExtra("id", result.getLuckyPerson().getMobile());
				intent.putExtra("title", activity.detail.getTitle());
				activity.startActivity(intent);
				activity.finish();
			}
			break;

		case 100002:
			activity.showAlert(activity.lycjResults.getTxt());
			break;

		case 100003:
			activity.showToast(activity.getString(R.string.request_failed));
			break;
		}
		super.handleMessage(msg);
	}

}
