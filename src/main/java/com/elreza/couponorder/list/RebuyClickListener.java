/*
 * Starts a repeat purchase of a deal from an order row. It records a page view, sets the
 * "account_refresh_order" preference, and then opens either the deal's buy URL in BuyActivity or
 * ProduceOrderActivity with a TransferOrder built from the deal id and city.
 */
package com.elreza.couponorder.list;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.elreza.BuyActivity;
import com.elreza.createorder.ProduceOrderActivity;
import com.elreza.creatorder.util.TransferOrder;
import com.elreza.entity.GroupBuyDetail;
import com.elreza.entity.Order;
import com.elreza.utils.AppUtils;

class RebuyClickListener implements View.OnClickListener {
	final OrderAdapter adapter;
	final Order order;
	/**
	 * The deal group id supplied by OrderAdapter, used here to build the TransferOrder.
	 */
	final String dealId;
	final GroupBuyDetail detail;
	
	RebuyClickListener(OrderAdapter pAdapter ,  Order pOrder , String pDealId , GroupBuyDetail pDetail) {
		adapter=pAdapter;
		order=pOrder;
		dealId=pDealId;
		detail=pDetail;
	}

	@Override
	public void onClick(View arg0) {
		AppUtils.recordPv(adapter.context, order.getGroupBuyDetail().getGroupId(),65);
		// commit writes synchronously, so the flag is stored before the next screen starts. It
		// goes into the preferences file the adapter opened.
		adapter.preferences.edit().putBoolean("account_refresh_order", true).commit();
		// A buy URL that is null, empty or only whitespace falls through to the in-app order
		// screen.
		if (order.getGroupBuyDetail().getBuyUrl() != null
				&& !order.getGroupBuyDetail().getBuyUrl().trim().equals("")) {
			Intent intent = new Intent(adapter.context,
					BuyActivity.class);
			intent.putExtra("buyurl", order.getGroupBuyDetail()
					.getBuyUrl());
			adapter.context.startActivity(intent);
		} else {
			Intent intent = new Intent(adapter.context,
					ProduceOrderActivity.class);
			// The deal id, a fixed code and the deal's city are packed into a parcelable and
			// passed in a Bundle under "transferorder_zx".
			TransferOrder transferOrder = new TransferOrder(
					"", dealId, "336", false,
					detail.getCity());
			Bundle bundle = new Bundle();
			bundle.putParcelable("transferorder_zx",
					transferOrder);
			intent.putExtras(bundle);
			adapter.context.startActivity(intent);
		}

	}
}
