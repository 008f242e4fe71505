/*
 * Opens CinemaExCodeHelpActivity from the CinemaExCodeActivateActivity given at construction
 * whenever the view it is attached to is clicked, holding that activity reference for the
 * listener's lifetime.
 */
package com.elreza.createorder;

import android.content.Intent;
import android.view.View;

class CinemaExCodeHelpClickListener implements View.OnClickListener {
	final CinemaExCodeActivateActivity activity;

	CinemaExCodeHelpClickListener(CinemaExCodeActivateActivity cinemaexcodeactivateactivity) {
		this.activity = cinemaexcodeactivateactivity;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(activity, CinemaExCodeHelpActivity.class);

		activity.startActivity(intent);

	}
}
