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
		// A null or empty share URL resets the web view instead of loading it.
		if ((activity.shareUrl != null) && !"".equals(activity.shareUrl)) {
			activity.refreshWebLoading();
		} else {
			activity.resetWebView();
		}

		AppUtils.recordPv(activity, activity.groupBuyDetail.getId(), 231);
	}
}
