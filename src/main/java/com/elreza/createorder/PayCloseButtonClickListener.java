package com.elreza.createorder;

import android.view.View;

/**
 * Closes the order message panel.
 */
class PayCloseButtonClickListener implements View.OnClickListener {
	final PayWithBalanceActivity activity;

	PayCloseButtonClickListener(PayWithBalanceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		PayWithBalanceActivity.getMessageLayout(activity).setVisibility(View.GONE);
	}
}
