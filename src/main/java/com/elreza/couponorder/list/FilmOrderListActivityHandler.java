package com.elreza.couponorder.list;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.elreza.R;

/**
 * Film order counterpart of OrderListActivityHandler, working only on the film list, adapter and
 * flags.
 */
class FilmOrderListActivityHandler extends Handler {
	final OrderListActivity __;
	
	FilmOrderListActivityHandler(OrderListActivity activity){
		__=activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		// Every message ends the current film load.
		__.filmLoading = false;
		__.filmListView.setVisibility(View.VISIBLE);
		switch (msg.what) {
		case 0:
			// Cases 0 and 5 end a film pull-to-refresh.
			__.filmLoadingMore = false;
			__.filmAdapter.orders = __.filmOrders;
			__.filmAdapter.notifyDataSetChanged();
			break;
		case 1:
			Toast.makeText(__.context,
					__.getResourceString(__.context, R.string.loadFailed),
					Toast.LENGTH_SHORT).show();
			break;
		case 2:
			__.filmAdapter.orders = __.filmOrders;
			__.filmAdapter.notifyDataSetChanged();
			break;
		case 3:
			// Case 3 builds a new film adapter; case 4 shows the film empty layout.
			__.filmAdapter = new FilmOrderAdapter(__.context, __.filmOrders);
			__.filmListView.setAdapter(__.filmAdapter);
			__.filmEmptyLayout.setVisibility(View.GONE);
			break;
		case 4:
			__.filmListView.setVisibility(View.GONE);
			__.filmEmptyLayout.setVisibility(View.VISIBLE);
			__.filmEmptyText.setText("\u6ca1\u6709\u627e\u5230\u8ba2\u5355\u4fe1\u606f\u54e6");
			break;
		case 5:
			__.filmLoadingMore = false;
			break;
		}
	}

}
