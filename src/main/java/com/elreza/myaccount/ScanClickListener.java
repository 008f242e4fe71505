/*
 * Opens ScanActivity with the extra "lo" set to "373", then records a page view through
 * AppUtils.recordPv with an empty first string and 0x102.
 */
package com.elreza.myaccount;

import android.content.Intent;
import android.view.View;

import com.elreza.code.ScanActivity;
import com.elreza.utils.AppUtils;

class ScanClickListener implements View.OnClickListener {
	final MyWalletActivity activity;

	ScanClickListener(MyWalletActivity mywalletactivity) {
		activity = mywalletactivity;
	}

	public void onClick(View v) {
		android.content.Intent intent = new Intent(activity, ScanActivity.class);
		intent.putExtra("lo", "373");
		activity.startActivity(intent);
		AppUtils.recordPv(activity, "", 0x102);
	}
}
