/*
 * Click handler for a row's second button, identical in effect to the first: position, ret, order,
 * both layouts and icon are fixed at construction and passed to CouponAdapter.toggleOrderExpanded.
 */
package com.elreza.couponorder.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.elreza.entity.Order;

class OrderSecondButtonClickListener implements View.OnClickListener
{
  final CouponListActivity.CouponAdapter adapter;
  final Order order;
  final int position;
  final String ret;
  final LinearLayout itemLayout;
  final LinearLayout actionLayout;
  final ImageView icon;

  OrderSecondButtonClickListener(CouponListActivity.CouponAdapter adapter,int pos, String r, Order o, LinearLayout item, LinearLayout career, ImageView v)
  {
    this.adapter = adapter;
    position = pos;
    ret = r;
    order = o;
    itemLayout = item;
    actionLayout = career;
    icon = v;
  }

  @Override
  public void onClick(View v)
  {
    // Because every field is final, a click always acts on the values captured when the row was
    // bound.
    adapter.toggleOrderExpanded(position, ret, order,itemLayout,actionLayout,icon);
  }
}
