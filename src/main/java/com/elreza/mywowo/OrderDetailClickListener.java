/*
 * Opens GroupbuyDetailActivity for the order's group-buy deal, passing groupBuyDetail as "info"
 * and pv_type 328; unlike JuanDetailClickListener it starts the activity even when groupBuyDetail
 * is null.
 */
package com.elreza.mywowo;

import android.content.Intent;
import android.view.View;

import com.elreza.GroupbuyDetailActivity;

/**
 * <p/>
 * Name: OrderDetailClickListener
 * <p/>
 * Description: 订单详情页面 查看团购 点击事件
 */
class OrderDetailClickListener implements View.OnClickListener {
	final WoWoOrderActivity activity;
	OrderDetailClickListener(WoWoOrderActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View view) {
		final Intent intent = new Intent(activity,
				GroupbuyDetailActivity.class);
		intent.putExtra("info", activity.groupBuyDetail);
		intent.putExtra("pv_type", 328);
		activity.startActivity(intent);
	}
}
