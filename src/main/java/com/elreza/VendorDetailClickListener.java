/*
 * Opens the vendor detail screen for the activity's current vendor, passing its id, favorite flag
 * and city.
 */
package com.elreza;

import android.content.Intent;
import android.view.View;

class VendorDetailClickListener implements View.OnClickListener {
	
	final GroupbuyDetailActivity activity;
	
	VendorDetailClickListener(GroupbuyDetailActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, VendorDetailActivity.class);
		// Here lo is sent as the int 347, not as a string, and dz is always false.
		intent.putExtra("lo", 347);
		intent.putExtra("id", activity.vendor.getVendorId());
		intent.putExtra("dz", false);
		intent.putExtra("isfavorite", activity.vendor.isFavorite());
		intent.putExtra("city", activity.city);
		activity.startActivity(intent);
	}

}
