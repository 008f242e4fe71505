/*
 * Reloads the list after the empty view is tapped, unless the view is showing the no-results
 * prompt, in which case the tap does nothing.
 */
package com.elreza;

import android.view.View;

/**
 * 点击重试按钮
 *
 */
class LotteryListRetryClickListener implements View.OnClickListener {

	final LotteryListActivity activity;

	LotteryListRetryClickListener(LotteryListActivity a){
		this.activity = a;
	}

	@Override
	public void onClick(View v) {

		if (!activity.emptyView.getText().equals("没有找到抽奖单哦\n去继续购物吧")) {
			activity.checkSessionTimeout();
			activity.loadData(false);
		}
	}

}
