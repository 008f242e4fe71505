package com.elreza.createorder;

import android.view.View;

/**
 * 订单页的"提交订单"按钮: 交给 submitOrder 校验数量, 收货和绑定手机, 通过后下单.
 */
class ProduceOrderSubmitClickListener implements View.OnClickListener {

	final ProduceOrderActivity activity;

	ProduceOrderSubmitClickListener(ProduceOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.submitOrder();
	}
}
