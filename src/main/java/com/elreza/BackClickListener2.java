package com.elreza;

import android.view.View;

/**
 * Back arrow of OtherPositionActivity; closes the screen.
 */
class BackClickListener2 implements View.OnClickListener {

	final OtherPositionActivity activity;

	BackClickListener2(OtherPositionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
