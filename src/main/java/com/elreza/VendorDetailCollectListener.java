/*
 * Decides on each tap whether the user must log in before collecting the vendor. The login state
 * is read again from preferences on every tap rather than kept from an earlier one.
 */
package com.elreza;

import android.content.Intent;
import android.view.View;

import com.elreza.utils.AppConfig;

class VendorDetailCollectListener implements View.OnClickListener {
	// ----------------------------------------------------------
	// ----------------------------------------------------------
	// members

	private final VendorDetailActivity activity;

	// ----------------------------------------------------------
	// ----------------------------------------------------------
	// constructor

	VendorDetailCollectListener(VendorDetailActivity activity) {
		this.activity = activity;
	}

	// ----------------------------------------------------------
	// ----------------------------------------------------------
	// overridden methods

	@Override
	public void onClick(View v) {
		// The stored flag is copied into activity.dataLoaded, so other code reading dataLoaded
		// sees the value as of this tap. A missing key counts as not logged in.
		activity.dataLoaded = activity.prefs.getBoolean(
				"weather_login_before",
				false);
		if (!activity.dataLoaded) {
			AppConfig.flagR = false;
			Intent loginIntent = new Intent(activity, LoginRegActivity.class);
			loginIntent.putExtra("enter", "collect");
			// The "enter" extra tells LoginRegActivity the request came from collecting. The
			// result comes back to the activity with request code 50002.
			activity.startActivityForResult(loginIntent,
					50002);
		} else {
			activity.showFavoriteProgress();
		}
	}
}
