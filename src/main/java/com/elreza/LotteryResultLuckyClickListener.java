/*
 * Opens the draw screen and passes the current lottery object as the "info" extra.
 */
package com.elreza;

import android.content.Intent;
import android.view.View;

class LotteryResultLuckyClickListener implements View.OnClickListener {

	final LotteryResultActivity activity;

	LotteryResultLuckyClickListener(LotteryResultActivity a) {
		this.activity = a;
	}

	@Override
	public void onClick(View v) {

		Intent intent = new Intent(activity, LuckyActivity.class);
		// putExtra only accepts this object because its type is Parcelable or Serializable.
		intent.putExtra("info", activity.lottery);
		activity.startActivity(intent);
	}

}
