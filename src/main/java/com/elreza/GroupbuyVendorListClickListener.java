/*
 * Opens the vendor list for the current deal with isDetail and the detail object as extras. It
 * sets the static AppConfig.vendorListFromDetail flag before starting the screen, then records
 * page view 227.
 */
package com.elreza;

import android.content.Intent;
import android.view.View;

import com.elreza.utils.AppConfig;
import com.elreza.utils.AppUtils;

/**
 * Click listener that opens the vendor list of the deal.
 *
 */
class GroupbuyVendorListClickListener implements View.OnClickListener {

	final GroupbuyDetailActivity activity;

	GroupbuyVendorListClickListener(GroupbuyDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, VendorListActivity.class);
		intent.putExtra("isDetail", true);
		intent.putExtra("detail", activity.detail);

		AppConfig.vendorListFromDetail = true;
		activity.startActivity(intent);

		AppUtils.recordPv(activity, activity.detail.getGroupId(), 227);
	}
}
