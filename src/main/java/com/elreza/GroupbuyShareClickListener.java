/*
 * Shows the vendor's phone numbers through AppUtils and records page view 226 against the deal's
 * group id, so both vendor and detail must already be set.
 */
package com.elreza;

import android.view.View;

import com.elreza.utils.AppUtils;

/**
 * Click listener that shows the shop's phone numbers.
 *
 */
class GroupbuyShareClickListener implements View.OnClickListener {

	final GroupbuyDetailActivity activity;

	GroupbuyShareClickListener(GroupbuyDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		AppUtils.showPhoneNumbers(activity, activity.vendor.getTel());

		AppUtils.recordPv(activity, activity.detail.getGroupId(), 226);
	}
}
