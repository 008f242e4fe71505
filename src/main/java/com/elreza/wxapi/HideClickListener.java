/*
 * On click, records a statistics hit with code 96 and an empty label, then hides the activity's
 * tip layout with GONE, so it frees its space.
 */
package com.elreza.wxapi;

import android.view.View;

import com.elreza.utils.AppUtils;

/**
 * 记录统计并隐藏提示布局
 */
class HideClickListener implements View.OnClickListener {
	final WXPayEntryActivity activity;

	HideClickListener(WXPayEntryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		AppUtils.recordPv(activity, "", 96);
		activity.tipLayout.setVisibility(View.GONE);
	}
}
