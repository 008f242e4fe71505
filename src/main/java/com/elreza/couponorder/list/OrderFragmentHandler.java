/*
 * Applies the result of an order load to OrderListFragment's list, chosen by the message code.
 * Every message first clears isLoading and shows the list. Codes 0 and 2 rebind the current
 * orders, 3 installs a new OrderAdapter and hides the retry view, 4 shows the retry view with a
 * message, and 1 shows a failure toast. Only codes 0 and 5 clear isRefreshing.
 */
package com.elreza.couponorder.list;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.elreza.R;

class OrderFragmentHandler extends Handler {
	final OrderListFragment __;

	OrderFragmentHandler(OrderListFragment fragment) {
		__ = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		// Cleared before the switch so that failed or empty loads also allow the next
		// scroll-triggered load.
		__.isLoading = false;
		__.listView.setVisibility(View.VISIBLE);
		switch (msg.what) {
		case 0:
			__.isRefreshing = false;
			__.adapter.orders = __.orders;
			__.adapter.notifyDataSetChanged();
			break;
		case 1:
			// getActivity supplies the context, so this assumes the fragment is still attached
			// when the message arrives.
			Toast.makeText(__.getActivity(),
					__.getActivity().getResources().getString(R.string.loadFailed),
					Toast.LENGTH_SHORT).show();
			break;
		case 2:
			__.adapter.orders = __.orders;
			__.adapter.notifyDataSetChanged();
			break;
		case 3:
			// A new adapter replaces any earlier one, which resets the list's rows to the
			// fragment's current orders.
			__.adapter = new OrderAdapter(__.getActivity(), __.orders);
			__.listView.setAdapter(__.adapter);
			__.retryView.setVisibility(View.GONE);
			break;
		case 4:
			// The list is hidden right after the unconditional show above, so only the retry view
			// remains on screen.
			__.listView.setVisibility(View.GONE);
			__.retryView.setVisibility(View.VISIBLE);
			__.errorText.setText("\u6ca1\u6709\u627e\u5230\u8ba2\u5355\u4fe1\u606f\u54e6");
			break;
		case 5:
			__.isRefreshing = false;
			break;
		}
	}
}
