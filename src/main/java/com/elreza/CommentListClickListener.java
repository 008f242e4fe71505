package com.elreza;

import android.content.Intent;
import android.view.View;

import com.elreza.utils.AppUtils;

/**
 * Does the same navigation as the comment entry click, reaching the activity through
 * DetailHandler, but logs the page view with tag 222.
 */
class CommentListClickListener implements View.OnClickListener{
	
	final DetailHandler handler;
	
	CommentListClickListener(DetailHandler handler){
		this.handler = handler;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(handler.activity, GoodsCommentListActivity.class);
		intent.putExtra("goodsid", handler.activity.detail.getGroupId());
		intent.putExtra("city", handler.activity.city);
		// lo is sent as a String built from pvType, not as an int.
		intent.putExtra("lo", handler.activity.pvType+"");
		handler.activity.startActivity(intent);
		
		AppUtils.recordPv(handler.activity, handler.activity.detail.getGroupId(),
				222);
	}

}
