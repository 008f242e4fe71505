/*
 * Opens RefundProcessActivity for the current order. The group-buy subtitle is passed as "title"
 * and the order id as "orderid". activity.order and its GroupBuyDetail must be non-null when the
 * click happens.
 */
package com.elreza.mywowo;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class RefundStartClickListener implements OnClickListener {
	
	final WoWoOrderActivity activity;
	
	RefundStartClickListener(WoWoOrderActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, RefundProcessActivity.class);
		intent.putExtra("title", activity.order.getGroupBuyDetail().getSubTitle());
		intent.putExtra("orderid", activity.order.getOrderId());
		activity.startActivity(intent);
	}
}
