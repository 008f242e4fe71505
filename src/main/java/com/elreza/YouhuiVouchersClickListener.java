/*
 * Opens VouchersActivity for a result with request code 10000, passing the fixed order id "wowo"
 * and the currently selected coupon as extras.
 */
package com.elreza;

import android.content.Intent;
import android.view.View;

class YouhuiVouchersClickListener implements View.OnClickListener {
    final YouhuiMaidanActivity activity;

    YouhuiVouchersClickListener(YouhuiMaidanActivity youhuiMaidanActivity) {
	activity = youhuiMaidanActivity;
    }

    public void onClick(View v) {
	Intent intent = new Intent(activity.context, VouchersActivity.class);
	intent.putExtra("orderid", "wowo");
	intent.putExtra("coupon", activity.selectedCoupon);
	activity.startActivityForResult(intent, 10000);
    }
}
