package com.elreza.createorder;

import android.content.Intent;
import android.view.View;

import com.elreza.VouchersActivity;

/**
 * The voucher row: opens the voucher list to pick a voucher for this order.
 */
class HalfBackClickListener implements View.OnClickListener {
	final PayWithNoBalanceActivity activity;

	HalfBackClickListener(PayWithNoBalanceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The chosen voucher comes back to onActivityResult with result code 110.
		Intent intent = new Intent(activity, VouchersActivity.class);
		intent.putExtra("orderid", PayWithNoBalanceActivity.getOrderResponse(activity).getOrderId());
		activity.startActivityForResult(intent, 0);
	}
}
