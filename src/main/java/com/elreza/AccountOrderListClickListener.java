/*
 * Routes an order-list tap by login state. Signed-in users go straight to
 * MobileBuyOrderListActivity, with extra "lo" set to "376"; everyone else is sent to
 * LoginRegActivity for a result.
 */
package com.elreza;

import android.content.Intent;
import android.view.View;

import com.elreza.mywowo.MobileBuyOrderListActivity;

class AccountOrderListClickListener implements View.OnClickListener {
	final AccountActivity activity;

	AccountOrderListClickListener(AccountActivity accountActivity) {
		activity = accountActivity;
	}

	public void onClick(View view) {
		if (activity.loggedIn) {
			Intent intent = new Intent(activity.context,MobileBuyOrderListActivity.class);
			intent.putExtra("lo", "376");
			activity.startActivity(intent);
			// Without this return, a signed-in user would also be sent to the login screen.
			return;
		}
		Intent intent = new Intent(activity.context, LoginRegActivity.class);
		// Request code 2 lets the activity tell this login result apart from its other requests.
		activity.startActivityForResult(intent, 2);
	}
}
