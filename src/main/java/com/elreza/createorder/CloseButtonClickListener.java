package com.elreza.createorder;

import android.view.View;

/**
 * Closes the order message panel.
 */
class CloseButtonClickListener implements View.OnClickListener {
	final PayWithNoBalanceActivity activity;

	CloseButtonClickListener(PayWithNoBalanceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		PayWithNoBalanceActivity.getMessageLayout(activity).setVisibility(View.GONE);
	}
}
