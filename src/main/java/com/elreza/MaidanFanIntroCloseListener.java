/*
 * Finishes the intro screen when its close view is tapped.
 */
package com.elreza;

import android.view.View;

class MaidanFanIntroCloseListener implements View.OnClickListener {

	final MaidanFanIntroActivity activity;

	MaidanFanIntroCloseListener(MaidanFanIntroActivity a){
		this.activity = a;
	}

	@Override
	public void onClick(View v) {

		activity.finish();
	}

}
