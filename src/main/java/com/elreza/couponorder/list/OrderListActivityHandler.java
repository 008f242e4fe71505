package com.elreza.couponorder.list;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.elreza.R;

/**
 * Applies the outcome of a load of the activity's coupon orders; messages 0 to 5 have the same
 * meaning as in the fragment's handler.
 */
class OrderListActivityHandler extends Handler {
	final OrderListActivity __;
	
	OrderListActivityHandler(OrderListActivity activity){
		__=activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		// Every message ends the current load.
		__.loading = false;
		__.listView.setVisibility(View.VISIBLE);
		switch (msg.what) {
		case 0:
			// Cases 0 and 5 end a pull-to-refresh, which this activity tracks as loadingMore.
			__.loadingMore = false;
			__.adapter.orders = __.orders;
			__.adapter.notifyDataSetChanged();
			break;
		case 1:
			Toast.makeText(__.context,
					__.getResourceString(__.context, R.string.loadFailed),
					Toast.LENGTH_SHORT).show();
			break;
		case 2:
			__.adapter.orders = __.orders;
			__.adapter.notifyDataSetChanged();
			break;
		case 3:
			// Case 3 builds a new adapter on the current list and hides the empty layout.
			__.adapter = new OrderAdapter(__.context, __.orders);
			__.listView.setAdapter(__.adapter);
			__.emptyLayout.setVisibility(View.GONE);
			break;
		case 4:
			__.listView.setVisibility(View.GONE);
			__.emptyLayout.setVisibility(View.VISIBLE);
			__.emptyText.setText("\u6ca1\u6709\u627e\u5230\u8ba2\u5355\u4fe1\u606f\u54e6");
			break;
		case 5:
			__.loadingMore = false;
			break;
		}
	}
}
