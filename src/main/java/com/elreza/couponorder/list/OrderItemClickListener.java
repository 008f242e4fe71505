/*
 * Opens the order detail screen for a tapped row of the fragment's list. It ignores taps on header
 * positions and on the last position, and all taps while the list marks items as not clickable.
 */
package com.elreza.couponorder.list;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.elreza.entity.MovieOrder;
import com.elreza.mywowo.WoWoFilmOrderActivity;

class OrderItemClickListener implements
AdapterView.OnItemClickListener {

	private final CouponOrderListFragment owner;

	OrderItemClickListener(CouponOrderListFragment couponOrderListFragment) {
		owner = couponOrderListFragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		final int headerCount = owner.listView.getHeaderViewsCount();
		if (!owner.listView.itemsClickable || position < headerCount)
			return;
		// The last position is excluded; for example, when getCount returns 5, a tap at position 4
		// does nothing.
		if (position >= (owner.listView.getCount() - 1)) {
			return;
		}
		// Positions map to orders by subtracting one, so position 1 opens orders.get(0) and
		// position 3 opens orders.get(2).
		if (position <= owner.adapter.orders.size()) {
			MovieOrder order = owner.adapter.orders
					.get(position - 1);
			Intent intent = new Intent(owner.getActivity(),
					WoWoFilmOrderActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			intent.putExtra("order", order);
			// Order types "2" and "1" each add a fixed "lo" extra; other types add none.
			if("2".equals(owner.orderType))
			{
				intent.putExtra("lo", 331);
			}
			else if("1".equals(owner.orderType))
			{
				intent.putExtra("lo", 330);
			}

			owner.startActivity(intent);
		}
	}
}
