/*
 * Opens WoWoJuanActivity for the current order. It passes "lo" as 334, the order id under
 * "orderid", and "pos" as the string "0".
 */
package com.elreza.mywowo;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class WoWoJuanClickListener implements OnClickListener {
	
	final WoWoOrderActivity activity;
	
	WoWoJuanClickListener(WoWoOrderActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, WoWoJuanActivity.class);
		intent.putExtra("lo", 334);
		intent.putExtra("orderid", activity.order.getOrderId());
		intent.putExtra("pos", "0");
		activity.startActivity(intent);
	}
}
