/*
 * Opens the detail screen for a tapped shop row, ignoring taps within a second of the last
 * accepted one and taps while the list reports no data.
 */
package com.elreza.selective;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.elreza.VendorDetailActivity;
import com.elreza.json.bean.Shop;

class ShopItemClickListener implements AdapterView.OnItemClickListener {
	final SelectiveActivity activity;
	ShopItemClickListener(SelectiveActivity selectiveActivity) {
		activity = selectiveActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		long now = System.currentTimeMillis();
		if (Math.abs(now - activity.lastClickTime) > 1000L) {//点击不过快
			activity.lastClickTime = System.currentTimeMillis();
			if (activity.shopListView.hasData) {
				int headerCount = activity.shopListView.getHeaderViewsCount();
				// Header rows and the last row are excluded; the shop index subtracts the headers,
				// e.g. with one header, position 3 opens shops.get(2).
				if (position >= headerCount
						&& position < activity.shopListView.getCount() - 1) {
					Shop shop = activity.shops.get(position - headerCount);
					Intent intent = new Intent(activity, VendorDetailActivity.class);
					intent.putExtra("id", shop.getShopid());
					// locationId is built from an int extra, so when that extra was absent this
					// sends -1.
					if(!TextUtils.isEmpty(activity.locationId)){
						intent.putExtra("lo",Integer.parseInt(activity.locationId) );
					}
					activity.startActivity(intent);
				}
			}
		}
	}
}
