package com.elreza.createorder;

import android.view.View;

/**
 * Closes the order message panel.
 */
class ShortPayCloseButtonClickListener implements View.OnClickListener {
	final PayWithBalanceShortActivity activity;

	ShortPayCloseButtonClickListener(PayWithBalanceShortActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		PayWithBalanceShortActivity.getMessageLayout(activity).setVisibility(View.GONE);
	}
}
