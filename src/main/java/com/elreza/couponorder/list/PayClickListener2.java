/*
 * Click handler for a row's pay button. It starts CinemaPayActivity with the order's id, cinema,
 * shop, movie name, show time, seats and total price as extras.
 */
package com.elreza.couponorder.list;

import android.content.Intent;
import android.view.View;

import com.elreza.createorder.CinemaPayActivity;
import com.elreza.entity.MovieOrder;

class PayClickListener2 implements
View.OnClickListener {

	private final OrderAdapter2 owner;
	private final MovieOrder order;

	PayClickListener2(OrderAdapter2 orderAdapter2, MovieOrder order) {
		owner = orderAdapter2;
		this.order = order;
	}


	@Override
	public void onClick(View v) {
		// 付款点击跳转到付款界面
		Intent intent = new Intent(owner.context, CinemaPayActivity.class);
		intent.putExtra("orderid", order.getOrderId());
		intent.putExtra("allvendor", order.getVendorName());
		intent.putExtra("allshopid", order.getShopId());
		intent.putExtra("allmoviename", order.getMovieName());
		// The show time extra is a label followed by the date and time, joined by one space.
		intent.putExtra(
				"allshowtime",
				"场次: " + order.getShowDate()
				+ " " + order.getShowTime());
		intent.putExtra("allseats", order.getSeats());
		intent.putExtra("allmoney", order.getTotalPrice());
		// Here "lo" is put as a String and the movie id is sent empty; OrderItemClickListener puts
		// "lo" as an int.
		intent.putExtra("lo", "337");
		intent.putExtra("allmovieid", "");
		owner.context.startActivity(intent);
	}
}
