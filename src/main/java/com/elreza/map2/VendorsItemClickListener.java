/*
 * Handles taps on the vendors map screen's card list and accepts at most one tap per second.
 * Outside single-vendor mode it opens the tapped vendor's details with lo fixed at 1. In
 * single-vendor mode it posts message 19 to plan a driving route, but only until a route has been
 * found.
 */
package com.elreza.map2;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.elreza.VendorDetailActivity;
import com.elreza.entity.Vendor;

class VendorsItemClickListener implements AdapterView.OnItemClickListener {
	final VendorsMapActivity activity;

	VendorsItemClickListener(VendorsMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View arg1, int position, long arg3) {
		if (Math.abs(System.currentTimeMillis() - activity.lastTime) > 1000) {
			activity.lastTime = System.currentTimeMillis();
			Vendor vendor = activity.nearbyVendors.get(position);
			if (!activity.singleVendorMode) {

				Intent intent = new Intent(activity, VendorDetailActivity.class);
				intent.putExtra("lo", 1);
				intent.putExtra("id", vendor.getVendorId());
				intent.putExtra("dz", vendor.isDz());
				intent.putExtra("isfavorite", vendor.isFavorite());
				intent.putExtra("city", activity.prefs.getString("loccityname", ""));
				activity.startActivity(intent);
			} else {

				if (activity.routeResult == null) {
					activity.handler.sendEmptyMessage(19);
				}

			}

		}
	}
}
