/*
 * Opens ExchangeVoucherDetailActivity for the tapped coupon and passes that coupon under "coupon".
 * Nothing happens while listView.itemClickable is false.
 */
package com.elreza.mywowo;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.elreza.entity.Coupon;

class VoucherListItemClickListener implements OnItemClickListener {
	
	final ExchangeVoucherListActivity activity;
	
	VoucherListItemClickListener(ExchangeVoucherListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int p,
			long id) {
		if (!activity.listView.itemClickable)
			return;
		// Header rows and the last row are skipped. The remaining positions are shifted by the
		// header count to index coupons: with one header, p = 3 maps to coupons.get(2).
		int headerCount = activity.listView.getHeaderViewsCount();
		// 跳过列表头和最后一项
		if (p < headerCount || p >= activity.listView.getCount() - 1) {
			return;
		}
		Coupon coupon = activity.coupons.get(p - headerCount);
		Intent intent = new Intent(activity, ExchangeVoucherDetailActivity.class);
		intent.putExtra("coupon", coupon);
		activity.startActivity(intent);
	}
}
