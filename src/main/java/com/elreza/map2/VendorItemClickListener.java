/*
 * Opens the vendor detail screen for the tapped row of the list-map screen's nearby list. It
 * passes the vendor's id, its dz and favorite flags, the activity's loType and the located city
 * name from prefs ("" if unset).
 */
package com.elreza.map2;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.elreza.VendorDetailActivity;
import com.elreza.entity.Vendor;

class VendorItemClickListener implements AdapterView.OnItemClickListener {
	final ListMapActivity listActivity;

	VendorItemClickListener(ListMapActivity activity) {
		listActivity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View arg1, int position, long arg3) {
		// position indexes nearbyVendors directly, so the adapter must show that list in the same
		// order.
		Vendor vendor = listActivity.nearbyVendors.get(position);
		Intent intent = new Intent(listActivity, VendorDetailActivity.class);
		intent.putExtra("id", vendor.getVendorId());
		intent.putExtra("dz", vendor.isDz());
		intent.putExtra("isfavorite", vendor.isFavorite());
		intent.putExtra("lo", listActivity.loType);
		intent.putExtra("city", listActivity.prefs.getString("loccityname", ""));
		listActivity.startActivity(intent);
	}

}
