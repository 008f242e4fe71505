/*
 * Opens coupon detail for the one order captured at construction, passing its order id to
 * CouponAdapter.openCouponDetail on every click.
 */
package com.elreza.couponorder.list;

import android.view.View;

import com.elreza.entity.Order;

class OrderClickListener implements View.OnClickListener
{
  final Order order;
  final CouponListActivity.CouponAdapter adapter;

  OrderClickListener(CouponListActivity.CouponAdapter adapter, Order order)
  {
    this.adapter = adapter;
    this.order = order;
  }

  @Override
  public void onClick(View v)
  {
  	adapter.openCouponDetail(order.getOrderId());
  }
}
