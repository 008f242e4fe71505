package com.elreza.createorder;

import android.view.View;

/**
 * The close icon of the title bar: like the back key, it hands the order id back and closes.
 */
class ShortPayCloseImageClickListener implements View.OnClickListener {
	final PayWithBalanceShortActivity activity;

	ShortPayCloseImageClickListener(PayWithBalanceShortActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		PayWithBalanceShortActivity.finishWithResult(activity);
	}
}
