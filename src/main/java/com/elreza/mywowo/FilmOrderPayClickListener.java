/*
 * Sends an unpaid film order on to CinemaPayActivity, copying its id, vendor, movie name, show
 * time, seats and money from activity.order into extras, plus the fixed strings "1" for
 * "tickettype" and "338" for "lo".
 */
package com.elreza.mywowo;

import android.content.Intent;
import android.view.View;

import com.elreza.createorder.CinemaPayActivity;

/**
 * <p/>
 * Name: FilmOrderPayClickListener
 * <p/>
 * Description: 电影订单页面 待支付————>去支付事件
 */
class FilmOrderPayClickListener implements View.OnClickListener {
	
	final WoWoFilmOrderActivity activity;

	FilmOrderPayClickListener(WoWoFilmOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		
		final Intent intent = new Intent(activity, CinemaPayActivity.class);
		intent.putExtra("orderid", activity.order.getOrderId());
		
		intent.putExtra("allvendor", activity.order.getVendorName());
		intent.putExtra("allmoviename", activity.order.getMovieName());
		// The show-time extra is the label followed by date and time joined by a space, e.g. date
		// D and time T give the label plus "D T".
		intent.putExtra("allshowtime", "场次: "+activity.order.getShowDate()+" "+activity.order.getShowTime());
		intent.putExtra("tickettype", "1");
		intent.putExtra("allseats", activity.order.getSeats());
		
		intent.putExtra("allmoney", activity.order.getMoney());
		intent.putExtra("lo", "338");
		activity.startActivity(intent);
	}
}
