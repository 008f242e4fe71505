/*
 * Opens the order detail screen for a tapped row of the activity's order list, then records a page
 * view chosen by orderType.
 */
package com.elreza.couponorder.list;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.elreza.entity.Order;
import com.elreza.mywowo.WoWoOrderActivity;
import com.elreza.utils.AppUtils;

class OrderListActivityItemClickListener implements AdapterView.OnItemClickListener {
	final OrderListActivity __;

	OrderListActivityItemClickListener(OrderListActivity activity) {
		__ = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position,
			long id) {

		// Taps do nothing while item clicks are disabled on the custom list view.
		if (__.orderList.itemClickEnabled) {
			// Header rows and the last row are rejected, and positions are shifted down by one to
			// index the orders. For example, with one header, four orders and one trailing row,
			// getCount is 6: positions 1 to 4 select orders 0 to 3, and position 5 is rejected.
			if (position >= __.orderList.getHeaderViewsCount()
					&& position < __.orderList.getCount() - 1
					&& position <= __.orderAdapter.orders.size()) {
				Order _Order = __.orderAdapter.orders
						.get(position - 1);
				Intent intent = new Intent(__.context,
						WoWoOrderActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				intent.putExtra("order", _Order);
				__.startActivity(intent);
				// orderType.equals is called on the field itself, so orderType must be non-null by
				// the time a row is tapped.
				if (__.orderType.equals("1")) {
					AppUtils.recordPv(__.context,"",
							238);
				} else if (__.orderType.equals("2")) {
					AppUtils.recordPv(__.context,"",
							237);
				}
			}
		}

	}
}
