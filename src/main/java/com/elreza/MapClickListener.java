package com.elreza;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.elreza.map2.VendorsMapActivity;
import com.elreza.utils.AppUtils;

/**
 * The small map of LkfVendorActivity opens the vendor on the full map.
 */
class MapClickListener implements View.OnClickListener {

	final LkfVendorActivity activity;

	MapClickListener(LkfVendorActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.vendor == null || TextUtils.isEmpty(activity.vendor.getLatitude())
				|| TextUtils.isEmpty(activity.vendor.getLongitude())) {
			AppUtils.showMessage(activity, "暂无商家位置");
			return;
		}
		Intent intent = new Intent(activity, VendorsMapActivity.class);
		intent.putExtra("vender", activity.vendor);
		intent.putExtra("vendorname", activity.vendor.getName());
		activity.startActivity(intent);
	}
}
