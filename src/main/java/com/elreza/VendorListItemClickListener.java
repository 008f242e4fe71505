/*
 * Opens VendorDetailActivity for the tapped shop row, passing the shop id as "id" and
 * activity.source as "lo". Taps within 1000 ms of the last recorded click are ignored. That click
 * time is shared with VendorListTabClickListener through activity.lastClickTime.
 */
package com.elreza;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.elreza.json.bean.Shop;

class VendorListItemClickListener implements AdapterView.OnItemClickListener {
	// ----------------------------------------------------------
	// ----------------------------------------------------------
	// members

	private final VendorListActivity activity;

	// ----------------------------------------------------------
	// ----------------------------------------------------------
	// constructor

	VendorListItemClickListener(VendorListActivity activity) {
		this.activity = activity;
	}

	// ----------------------------------------------------------
	// ----------------------------------------------------------
	// overridden methods

	@Override
	public void onItemClick(AdapterView<?> arg0, View view, int position,
			long arg3) {
		if (Math.abs(System.currentTimeMillis() - activity.lastClickTime) <= 1000) {
			return;
		}
		activity.lastClickTime = System.currentTimeMillis();

		if (activity.listView.itemClickEnabled) {
			// Rows are offset by the header count, and the last row is the footer. For example,
			// one header and ten shops give getCount() of 12, so positions 1 to 10 map to shops 0
			// to 9 and positions 0 and 11 are ignored.
			int offset = activity.listView.getHeaderViewsCount();
			// skip header rows and the trailing footer row
			if (position < offset
					|| position >= activity.listView.getCount() - 1) {
				return;
			}
			Shop shop = (Shop) activity.shops.get(position - offset);
			Intent intent = new Intent(activity, VendorDetailActivity.class);
			intent.putExtra("id", shop.getShopid());
			
			intent.putExtra("lo",activity.source);

			activity.startActivity(intent);
		}
	}
}
