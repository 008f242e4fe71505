/*
 * Opens the film order detail screen when a row of the film order list is tapped. The chosen
 * MovieOrder is passed as the "order" extra, and a "lo" value is added that depends on the
 * activity's orderType.
 */
package com.elreza.couponorder.list;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.elreza.entity.MovieOrder;
import com.elreza.mywowo.WoWoFilmOrderActivity;

class FilmOrderListActivityItemClickListener implements AdapterView.OnItemClickListener {
	final OrderListActivity __;

	FilmOrderListActivityItemClickListener(OrderListActivity activity) {
		__ = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position,
			long id) {

		// Taps are ignored while the custom list view has item clicks turned off.
		if (__.movieOrderList.itemClickEnabled) {
			// Header rows and the last row are rejected, and row positions are mapped to list
			// indexes by subtracting one. For example, with one header, three orders and one
			// trailing row, getCount is 5: positions 1 to 3 select orders 0 to 2, and position 4
			// is rejected.
			if (position >= __.movieOrderList.getHeaderViewsCount()
					&& position < __.movieOrderList.getCount() - 1
					&& position <= __.movieOrderAdapter.orders.size()) {
				MovieOrder _Order = __.movieOrderAdapter.orders
						.get(position - 1);
				Intent intent = new Intent(__.context,
						WoWoFilmOrderActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				intent.putExtra("order", _Order);
				// When orderType is neither "1" nor "2", no "lo" extra is added.
				if (__.orderType.equals("1")) {
					intent.putExtra("lo", 331);
				} else if (__.orderType.equals("2")) {
					intent.putExtra("lo", 330);
				}
				__.startActivity(intent);
			}
		}

	}
}
