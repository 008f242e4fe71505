/*
 * Uses the same URL check as the map listener to choose between reloadSecondPage and
 * showSecondPage, but records page view 231 instead.
 */
package com.elreza;

import android.view.View;

import com.elreza.utils.AppUtils;

/**
 * Click listener that shows the web detail page.
 *
 */
class GroupbuyNavClickListener implements View.OnClickListener {

	final GroupbuyDetailActivity activity;

	GroupbuyNavClickListener(GroupbuyDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if ((activity.detail.getGoodsUrl() != null) && !"".equals(activity.detail.getGoodsUrl())) {
			activity.reloadSecondPage();
		} else {
			activity.showSecondPage();
		}

		AppUtils.recordPv(activity, activity.detail.getGroupId(), 231);
	}
}
