package com.elreza;

import android.content.Intent;
import android.view.View;

import com.elreza.createorder.DeliveryAddressListActivity;

/**
 * Opens the delivery address list when logged in, otherwise the login screen.
 */
class AccountAddressListener implements View.OnClickListener {
	final AccountActivity activity;

	AccountAddressListener(AccountActivity accountActivity) {
		activity = accountActivity;
	}

	public void onClick(View view) {
		if (activity.loggedIn) {
			Intent intent = new Intent(activity.context, DeliveryAddressListActivity.class);
			intent.putExtra("delivery_access", "account");
			activity.startActivity(intent);
		} else {
			Intent intent = new Intent(activity.context, LoginRegActivity.class);
			activity.startActivity(intent);
		}
	}
}
