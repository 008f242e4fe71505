/*
 * Handles message 3, which VoucherDetailLoadRunnable sends after the exchange request. The handler
 * dismisses the progress dialog and then branches on activity.response. A ret of "-1" shows the
 * server text in a dialog. An empty ret or a null response shows the exchange_fail string, each
 * case with its own dismiss listener. Any other ret stores the returned score in preferences and
 * opens ExchangeCompleteActivity.
 */
package com.elreza.mywowo;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;

import com.elreza.R;
import com.elreza.view.ConfirmDialog;

class ExchangeResultHandler extends Handler {
	
	final ExchangeVoucherDetailActivity activity;
	
	ExchangeResultHandler(ExchangeVoucherDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 3:
			activity.progressDialog.dismiss();
			// response is null when the request threw on its first attempt, because the runnable
			// catches the exception and still sends message 3.
			if (activity.response != null) {
				if ("-1".equals(activity.response.getRet())) {
					ConfirmDialog dialog = new ConfirmDialog(activity);
					dialog.setTitleText("提示");
					dialog.setMessageWithGravity(activity.response.getTxt(), Gravity.LEFT | Gravity.TOP);
					dialog.setPositiveButton("确定", new ScoreErrorDismissListener(this, dialog));
					dialog.showExtra();
					dialog.show();
				} else if ("".equals(activity.response.getRet())) {
					ConfirmDialog dialog = new ConfirmDialog(activity);
					dialog.setTitleText("提示");
					dialog.setMessageWithGravity(activity.getResources().getString(R.string.exchange_fail), Gravity.LEFT | Gravity.TOP);
					dialog.setPositiveButton("确定", new EmptyResultDismissListener(this, dialog));
					dialog.showExtra();
					dialog.show();
				} else {
					// 兑换成功，跳往兑换成功页面
					activity.prefs.edit()
					.putString("score", activity.response.getScore())
					.commit();
					// commit() writes synchronously, so the new score is already saved when
					// ExchangeCompleteActivity starts.
					Intent intent = new Intent(activity, ExchangeCompleteActivity.class);
					activity.startActivity(intent);
				}
			} else {
				ConfirmDialog dialog = new ConfirmDialog(activity);
				dialog.setTitleText("提示");
				// The null-response dialog centres its message, while the empty-ret dialog above
				// aligns it to the top left.
				dialog.setMessageWithGravity(activity.getResources().getString(R.string.exchange_fail), Gravity.CENTER);
				dialog.setPositiveButton("确定", new NullResultDismissListener(this, dialog));
				dialog.showExtra();
				dialog.show();
			}
			break;
		}
	}
}
