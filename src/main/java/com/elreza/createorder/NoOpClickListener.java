/*
 * Click listener that consumes a click without doing anything.
 */
package com.elreza.createorder;

import android.view.View;

/**
 * 空操作的点击监听
 */
class NoOpClickListener implements View.OnClickListener {
	final CinemaPayActivity activity;

	NoOpClickListener(CinemaPayActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		// empty click process
	}

}
