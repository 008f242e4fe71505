package com.elreza.pay.quick;

import android.view.View;

import com.elreza.response.OnekeyResponse;

/**
 * 倒计时结束后重新获取支付短信
 */
class GetAgainClickListener implements View.OnClickListener {
	final CheckMessageActivity activity;

	GetAgainClickListener(CheckMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (CheckMessageActivity.getTimeTextView(activity).getText().toString()
				.trim().length() > 0) {
			return;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				OnekeyResponse response = null;
				try {
					response = CheckMessageActivity.getAppManager(activity).oneKeyPay(
							activity, CheckMessageActivity.getOrderId(activity), "",
							CheckMessageActivity.getLo(activity));
				} catch (Exception e) {
				}
				CheckMessageActivity.getHandler(activity)
						.obtainMessage(2, response).sendToTarget();
			}
		}).start();
	}
}
