/*
 * Opens WoWoFilmJuanActivity for the current film order's certificate, passing the order id as
 * "orderid", "pos" as the string "0" and "lo" as the int 334.
 */
package com.elreza.mywowo;

import android.content.Intent;
import android.view.View;

/**
 * <p/>
 * Name: FilmOrderJuanClickListener
 * <p/>
 * Description: 电影订单页面已支付————>查看券码 事件   连接电影券详情页
 */
class FilmOrderJuanClickListener implements View.OnClickListener {
	
	final WoWoFilmOrderActivity activity;

	FilmOrderJuanClickListener(WoWoFilmOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		
		final Intent intent = new Intent(activity, WoWoFilmJuanActivity.class);
		intent.putExtra("lo", 334);
		// activity.order must be non-null at click time, since getOrderId is called on it.
		intent.putExtra("orderid", activity.order.getOrderId());
		intent.putExtra("pos", "0");
		activity.startActivity(intent);
	}
}
