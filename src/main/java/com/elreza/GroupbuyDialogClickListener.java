/*
 * Shows the activity's share dialog, then records a page view with code 235 while the second layer
 * is visible and code 103 otherwise.
 */
package com.elreza;

import android.view.View;

import com.elreza.utils.AppUtils;

/**
 * Click listener class for the share button.
 *
 */
class GroupbuyDialogClickListener implements View.OnClickListener {

	final GroupbuyDetailActivity activity;

	GroupbuyDialogClickListener(GroupbuyDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.shareDialog.show();

		if (activity.secondLayer.getVisibility() == View.VISIBLE) {
			AppUtils.recordPv(activity, activity.detail.getGroupId(), 235);
		} else {
			AppUtils.recordPv(activity, activity.detail.getGroupId(), 103);
		}
	}
}
