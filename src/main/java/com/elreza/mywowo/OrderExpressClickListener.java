/*
 * Opens ShowExpressActivity to track shipping for the current order, passing its id as "orderid";
 * activity.order must be non-null when tapped.
 */
package com.elreza.mywowo;

import android.content.Intent;
import android.view.View;

/**
 * <p/>
 * Name: OrderExpressClickListener
 * <p/>
 * Description: 查看物流点击事件
 */
class OrderExpressClickListener implements View.OnClickListener {
	
	final WoWoOrderActivity activity;

	OrderExpressClickListener(WoWoOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		
		final Intent intent = new Intent(activity, ShowExpressActivity.class);
		intent.putExtra("orderid", activity.order.getOrderId());
		activity.startActivity(intent);
	}
}
