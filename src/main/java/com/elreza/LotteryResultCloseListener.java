/*
 * Finishes the lottery result screen when its close view is tapped.
 */
package com.elreza;

import android.view.View;

class LotteryResultCloseListener implements View.OnClickListener {

	final LotteryResultActivity activity;

	LotteryResultCloseListener(LotteryResultActivity a){
		this.activity = a;
	}

	@Override
	public void onClick(View v) {

		activity.finish();
	}

}
