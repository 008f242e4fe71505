/*
 * Toggles the checked state of a tapped coupon row when the list allows item clicks, then
 * refreshes the adapter and redraws the list.
 */
package com.elreza;

import android.view.View;
import android.widget.AdapterView;

class CouponItemClickListener implements AdapterView.OnItemClickListener {
	final VouchersActivity activity;

	CouponItemClickListener(VouchersActivity vouchersActivity) {
		activity = vouchersActivity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
		if (activity.couponList.itemClickEnabled) {
			int headerCount = activity.couponList.getHeaderViewsCount();
			// the last row is the list footer
			if (index >= headerCount && index < activity.couponList.getCount() - 1) {
				// Positions count header rows first. With one header, position 3 maps to coupons
				// index 2. Taps on header or footer rows fall outside the range and are ignored.
				activity.coupons.get(index - headerCount).toggleChecked();
				activity.adapter.notifyDataSetChanged();
				activity.couponList.postInvalidate();
			}
		}
	}
}
