/*
 * Sends an unpaid order to ProduceOrderActivity for payment. It flags the account order list for
 * refresh, wraps the order in a TransferOrder and passes it as a parcelable under
 * "transferorder_zx".
 */
package com.elreza.mywowo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.elreza.createorder.ProduceOrderActivity;
import com.elreza.creatorder.util.TransferOrder;

/**
 * <p/>
 * Name: OrderPayClickListener
 * <p/>
 * Description: 支付按钮点击事件
 */
class OrderPayClickListener implements View.OnClickListener {
	
	final WoWoOrderActivity activity;

	OrderPayClickListener(WoWoOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// commit writes the flag synchronously, so it is stored before the next screen starts.
		activity.preferences.edit()
				.putBoolean("account_refresh_order", true).commit();
		
		final Intent intent = new Intent(activity, ProduceOrderActivity.class);
		// The order's group-buy detail must be non-null, as its group id and title are read; the
		// fixed "66" and true are passed as-is.
		TransferOrder t = new TransferOrder(activity.order.getOrderId(),
				activity.order.getGroupBuyDetail().getGroupId(),
				"66", true, activity.order.getGroupBuyDetail()
						.getTitle());
		Bundle bundle = new Bundle();
		bundle.putParcelable("transferorder_zx", t);
		intent.putExtras(bundle);
		activity.startActivity(intent);
	}
}
