package com.elreza.pay.quick;

import android.view.View;

import com.elreza.response.OnekeyResponse;
import com.elreza.view.LoadingDialog;

/**
 * 立即支付: 用短信验证码支付订单
 */
class PayClickListener implements View.OnClickListener {
	final CheckMessageActivity activity;

	PayClickListener(CheckMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		final String code = CheckMessageActivity.getValidateCodeEdit(activity)
				.getText().toString().trim();
		if (code.length() == 0) {
			CheckMessageActivity.getValidateCodeEdit(activity).setError("请输入验证码");
			return;
		}
		LoadingDialog loading = new LoadingDialog(activity);
		loading.setMessage("正在支付…");
		CheckMessageActivity.setProgressDialog(activity, loading).show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				OnekeyResponse response = null;
				try {
					response = CheckMessageActivity.getAppManager(activity).oneKeyPay(
							activity, CheckMessageActivity.getOrderId(activity), code,
							CheckMessageActivity.getLo(activity));
				} catch (Exception e) {
				}
				CheckMessageActivity.getHandler(activity)
						.obtainMessage(1, response).sendToTarget();
			}
		}).start();
	}
}
