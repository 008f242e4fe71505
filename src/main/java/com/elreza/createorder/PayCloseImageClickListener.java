package com.elreza.createorder;

import android.view.View;

/**
 * The close icon of the title bar: like the back key, it hands the order id back and closes.
 */
class PayCloseImageClickListener implements View.OnClickListener {
	final PayWithBalanceActivity activity;

	PayCloseImageClickListener(PayWithBalanceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		PayWithBalanceActivity.finishWithResult(activity);
	}
}
