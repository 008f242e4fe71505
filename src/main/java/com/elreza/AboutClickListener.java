/*
 * Forwards each click on the view it is attached to into the about screen's update check.
 */
package com.elreza;

import android.view.View;

/**
 * Click listener to check updates.
 *
 */
class AboutClickListener implements View.OnClickListener {

	final AboutActivity activity;

	AboutClickListener(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {

		activity.checkUpdate();
	}
}
