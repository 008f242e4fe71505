/*
 * Opens the order detail screen for a tapped row of the fragment's list, then records a page view
 * whose id depends on orderType.
 */
package com.elreza.couponorder.list;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.elreza.entity.Order;
import com.elreza.mywowo.WoWoOrderActivity;
import com.elreza.utils.AppUtils;

class OrderFragmentItemClickListener implements AdapterView.OnItemClickListener {
	final OrderListFragment __;

	OrderFragmentItemClickListener(OrderListFragment fragment) {
		__ = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position,
			long id) {

		// Taps are ignored while the custom list view has item clicks disabled.
		if (__.listView.itemClickEnabled) {
			// Header rows and the last row are rejected, and positions map to list indexes by
			// subtracting one. For example, with one header, two orders and one trailing row,
			// getCount is 4: positions 1 and 2 open orders 0 and 1, and position 3 is rejected.
			if (position >= __.listView.getHeaderViewsCount()
					&& position < __.listView.getCount() - 1
					&& position <= __.adapter.orders.size()) {
				Order _Order = __.adapter.orders
						.get(position - 1);
				Intent intent = new Intent(__.getActivity(),
						WoWoOrderActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				intent.putExtra("order", _Order);
				__.startActivity(intent);
				// The constant is compared against orderType, so a null orderType records nothing
				// instead of throwing.
				if ("1".equals(__.orderType)) {
					AppUtils.recordPv(__.getActivity(),"",
							238);
				} else if ("2".equals(__.orderType)) {
					AppUtils.recordPv(__.getActivity(),"",
							237);
				}
			}
		}

	}
}
