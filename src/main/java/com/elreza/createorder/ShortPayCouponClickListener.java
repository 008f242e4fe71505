package com.elreza.createorder;

import android.content.Intent;
import android.view.View;

import com.elreza.VouchersActivity;

/**
 * Opens the voucher list to pick a voucher for this order.
 */
class ShortPayCouponClickListener implements View.OnClickListener {
	final PayWithBalanceShortActivity activity;

	ShortPayCouponClickListener(PayWithBalanceShortActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The chosen voucher comes back to onActivityResult with result code 110.
		Intent intent = new Intent(activity, VouchersActivity.class);
		intent.putExtra("orderid", PayWithBalanceShortActivity.getOrderResponse(activity).getOrderId());
		activity.startActivityForResult(intent, 0);
	}
}
