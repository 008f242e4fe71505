/*
 * Opens GroupbuyDetailActivity for the GroupBuyDetail captured at construction, passing it as the
 * "info" extra along with pv_type 369.
 */
package com.elreza.selective;

import android.content.Intent;
import android.view.View;

import com.elreza.GroupbuyDetailActivity;
import com.elreza.entity.GroupBuyDetail;

/** 跳入团购详细页面 */
class GroupBuyDetailClickListener implements View.OnClickListener {

	final SelectiveActivity activity;
	final GroupBuyDetail detail;

	GroupBuyDetailClickListener (SelectiveActivity selectiveActivity, GroupBuyDetail info) {
		activity=selectiveActivity;
		detail=info;
	}
	@Override
	public void onClick(View v) {
		Intent it = new Intent();
		it.setClass(activity, GroupbuyDetailActivity.class);
		it.putExtra("info", detail);
		it.putExtra("pv_type", 369);
		// SINGLE_TOP reuses an instance that is already on top of the task and delivers this
		// intent to it, instead of stacking a second copy.
		it.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		activity.startActivity(it);

	}
}
