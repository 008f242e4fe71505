/*
 * Opens the comment list screen for the activity's current group-buy item, passing its id, city
 * and page-view type, then records a page view tagged 221.
 */
package com.elreza;

import android.content.Intent;
import android.view.View;

import com.elreza.utils.AppUtils;

class CommentEntryClickListener implements View.OnClickListener{
	
	final GroupbuyDetailActivity activity;
	
	CommentEntryClickListener(GroupbuyDetailActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(
				activity,
				GoodsCommentListActivity.class);
		
		intent.putExtra("goodsid", activity.detail.getGroupId());
		intent.putExtra("city", activity.city);
		// pvType is turned into a String, so the comment screen must read it as a string extra.
		intent.putExtra("lo", activity.pvType+"");
		activity.startActivity(intent);
		
		AppUtils.recordPv(activity, activity.detail.getGroupId(),
				221);
	}

}
