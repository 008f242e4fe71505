/*
 * Applies the result of a film order load to OrderListActivity's film list, chosen by the message
 * code. Every message first clears movieOrdersRequested and shows the list, so a paging load can
 * start again. Codes 0 and 2 rebind the current orders, 3 installs a new adapter, 4 shows the
 * empty view, and 1 shows a failure toast. Only codes 0 and 5 end a pull refresh.
 */
package com.elreza.couponorder.list;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.elreza.R;

class FilmOrderListActivityHandler extends Handler {
	final OrderListActivity __;
	
	FilmOrderListActivityHandler(OrderListActivity activity){
		__=activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		// Cleared before the switch so that a failed or empty load also ends the paging request.
		__.movieOrdersRequested = false;
		__.movieOrderList.setVisibility(View.VISIBLE);
		switch (msg.what) {
		case 0:
			__.movieRefreshing = false;
			// The adapter's list is replaced by assignment, so notifyDataSetChanged is needed for
			// the rows to redraw.
			__.movieOrderAdapter.orders = __.movieOrders;
			__.movieOrderAdapter.notifyDataSetChanged();
			break;
		case 1:
			Toast.makeText(__.context,
					__.getResourceString(__.context, R.string.loadFailed),
					Toast.LENGTH_SHORT).show();
			break;
		case 2:
			__.movieOrderAdapter.orders = __.movieOrders;
			__.movieOrderAdapter.notifyDataSetChanged();
			break;
		case 3:
			// A fresh adapter replaces any old one, and the empty view is hidden because orders
			// are now present.
			__.movieOrderAdapter = new OrderAdapter2(__.context, __.movieOrders);
			__.movieOrderList.setAdapter(__.movieOrderAdapter);
			__.emptyMovieView.setVisibility(View.GONE);
			break;
		case 4:
			// The list is hidden again right after the unconditional show above, leaving only the
			// empty view visible.
			__.movieOrderList.setVisibility(View.GONE);
			__.emptyMovieView.setVisibility(View.VISIBLE);
			__.emptyMovieText.setText("\u6ca1\u6709\u627e\u5230\u8ba2\u5355\u4fe1\u606f\u54e6");
			break;
		case 5:
			__.movieRefreshing = false;
			break;
		}
	}

}
