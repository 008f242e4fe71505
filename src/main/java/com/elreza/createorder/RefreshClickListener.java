package com.elreza.createorder;

import android.view.View;

/**
 * 排队列表右上角的刷新按钮: 与下拉刷新一样, 让列表进入刷新状态.
 */
class RefreshClickListener implements View.OnClickListener {

	final MyWaitingActivity activity;

	RefreshClickListener(MyWaitingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.listView.refresh();
	}
}
