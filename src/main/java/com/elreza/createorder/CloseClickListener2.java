package com.elreza.createorder;

import android.view.View;

/**
 * The close icon of the order check page.
 */
class CloseClickListener2 implements View.OnClickListener {
	final InternetBalanceModifyActivity activity;

	CloseClickListener2(InternetBalanceModifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
