package com.elreza.pay.quick;

import android.content.Intent;
import android.view.View;

/**
 * 打开《一键支付服务协议》
 */
class AgreeClickListener implements View.OnClickListener {
	final CreditCardActivity activity;

	AgreeClickListener(CreditCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, DealActivity.class));
	}
}
