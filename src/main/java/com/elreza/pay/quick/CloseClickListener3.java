package com.elreza.pay.quick;

import android.view.View;

/**
 * 关闭开通页面
 */
class CloseClickListener3 implements View.OnClickListener {
	final CreditCardActivity activity;

	CloseClickListener3(CreditCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
