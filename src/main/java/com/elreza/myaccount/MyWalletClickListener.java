/*
 * One click handler is shared by the wallet screen's views. It compares the clicked view by
 * identity with the back button and the two entry layouts, then finishes the activity or opens the
 * cash-back or vouchers screen.
 */
package com.elreza.myaccount;

import android.content.Intent;
import android.view.View;

import com.elreza.UserCashBackActivity;
import com.elreza.VouchersActivity;

class MyWalletClickListener implements View.OnClickListener {
	final MyWalletActivity activity;

	MyWalletClickListener(MyWalletActivity mywalletactivity) {
		activity = mywalletactivity;
	}

	public void onClick(View v) {
		// These are separate ifs, not else-if; a view that matches none of the three fields does
		// nothing.
		if (v == activity.backButton)
			activity.finish();
		if (v == activity.firstLayout) {
			android.content.Intent intent = new Intent(activity, UserCashBackActivity.class);
			activity.startActivity(intent);
		}
		if (v == activity.secondLayout) {
			android.content.Intent intent1 = new Intent(activity, VouchersActivity.class);
			activity.startActivity(intent1);
		}
	}
}
