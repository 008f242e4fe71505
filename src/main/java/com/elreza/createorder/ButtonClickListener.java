package com.elreza.createorder;

import android.view.View;

/**
 * Closes the order message panel.
 */
class ButtonClickListener implements View.OnClickListener {
	final InternetBalanceModifyActivity activity;

	ButtonClickListener(InternetBalanceModifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		InternetBalanceModifyActivity.getContentLayout(activity).setVisibility(View.GONE);
	}
}
