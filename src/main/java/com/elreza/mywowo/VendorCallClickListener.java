/*
 * Call button handler on the vendor screen: it shows the vendor's phone numbers through
 * AppUtils.showPhoneNumbers for the film certificate activity.
 */
package com.elreza.mywowo;

import android.view.View;

import com.elreza.entity.Vendor;
import com.elreza.utils.AppUtils;

/**
 * <p/>
 * Name: VendorCallClickListener
 * <p/>
 * Description: 选择消费商家界面 拨打电话按钮点击事件
 */
class VendorCallClickListener implements View.OnClickListener {
	
	final WoWoFilmJuanActivity activity;
	final Vendor vendor;

	VendorCallClickListener(WoWoFilmJuanActivity activity, Vendor vendor) {
		this.activity = activity;
		this.vendor = vendor;
	}

	@Override
	public void onClick(View view) {
		AppUtils.showPhoneNumbers(activity, vendor.getTel());
	}
}
