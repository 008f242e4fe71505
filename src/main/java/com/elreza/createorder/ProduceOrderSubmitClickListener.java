package com.elreza.createorder;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

/**
 * 订单页的"提交订单"按钮: 未登录时先用手机号和短信验证码登录 (VerifyUserTask, 结果为 handler 的消息5),
 * 已登录则交给 submitOrder 校验数量, 收货和绑定手机, 通过后下单.
 */
class ProduceOrderSubmitClickListener implements View.OnClickListener {

	final ProduceOrderActivity activity;

	ProduceOrderSubmitClickListener(ProduceOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String phone = activity.quickMobileEdit.getText().toString();
		String code = activity.quickNameEdit.getText().toString();
		if (activity.prefs.getBoolean("weather_login_before", false)) {
			activity.submitOrder();
		} else if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(code)) {
			Toast.makeText(activity.context, TextUtils.isEmpty(phone) ? "手机号不能为空" : "验证码不能为空",
					Toast.LENGTH_SHORT).show();
		} else {
			new VerifyUserTask(activity.context, phone, code, activity.orderId, activity.handler).execute((Void) null);
		}
	}
}
