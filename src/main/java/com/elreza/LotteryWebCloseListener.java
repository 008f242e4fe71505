/*
 * Finishes the lottery web screen when its close view is tapped.
 */
package com.elreza;

import android.view.View;

class LotteryWebCloseListener implements View.OnClickListener {

	final LotteryWebActivity activity;

	LotteryWebCloseListener(LotteryWebActivity a){
		this.activity = a;
	}

	@Override
	public void onClick(View v) {

		activity.finish();
	}

}
