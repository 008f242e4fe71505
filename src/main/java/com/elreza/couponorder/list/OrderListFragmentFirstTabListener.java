/*
 * Switches the fragment activity to its first tab, index 0, when clicked.
 */
package com.elreza.couponorder.list;

import android.view.View;

class OrderListFragmentFirstTabListener implements View.OnClickListener {

	final OrderListFragmentActivity __;

	OrderListFragmentFirstTabListener(OrderListFragmentActivity activity) {
		__ = activity;
	}

	@Override
	public void onClick(View v) {
		__.showTab(0);
	}
}
