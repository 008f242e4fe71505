/*
 * Applies the result of a general order load to OrderListActivity's order list, chosen by the
 * message code. Every message first clears ordersRequested and shows the list. Codes 0 and 2
 * rebind the orders, 3 installs a new OrderAdapter, 4 shows the empty view with a message, and 1
 * shows a failure toast. Only codes 0 and 5 end a pull refresh.
 */
package com.elreza.couponorder.list;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.elreza.R;

class OrderListActivityHandler extends Handler {
	final OrderListActivity __;
	
	OrderListActivityHandler(OrderListActivity activity){
		__=activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		// Cleared on every code, so a failed or empty result still lets the scroll listener
		// request again.
		__.ordersRequested = false;
		__.orderList.setVisibility(View.VISIBLE);
		switch (msg.what) {
		case 0:
			__.orderRefreshing = false;
			// The adapter's list is swapped by assignment, so notifyDataSetChanged must follow for
			// the rows to redraw.
			__.orderAdapter.orders = __.orders;
			__.orderAdapter.notifyDataSetChanged();
			break;
		case 1:
			Toast.makeText(__.context,
					__.getResourceString(__.context, R.string.loadFailed),
					Toast.LENGTH_SHORT).show();
			break;
		case 2:
			__.orderAdapter.orders = __.orders;
			__.orderAdapter.notifyDataSetChanged();
			break;
		case 3:
			__.orderAdapter = new OrderAdapter(__.context, __.orders);
			__.orderList.setAdapter(__.orderAdapter);
			__.emptyOrderView.setVisibility(View.GONE);
			break;
		case 4:
			// The list is hidden again right after the unconditional show, leaving only the empty
			// view.
			__.orderList.setVisibility(View.GONE);
			__.emptyOrderView.setVisibility(View.VISIBLE);
			__.emptyOrderText.setText("\u6ca1\u6709\u627e\u5230\u8ba2\u5355\u4fe1\u606f\u54e6");
			break;
		case 5:
			__.orderRefreshing = false;
			break;
		}
	}
}
