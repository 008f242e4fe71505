/*
 * Switches the fragment activity to its second tab, index 1, when clicked.
 */
package com.elreza.couponorder.list;

import android.view.View;

class OrderListFragmentSecondTabListener implements View.OnClickListener {

	final OrderListFragmentActivity __;

	OrderListFragmentSecondTabListener(OrderListFragmentActivity activity) {
		__ = activity;
	}

	@Override
	public void onClick(View v) {
		__.showTab(1);
	}
}
