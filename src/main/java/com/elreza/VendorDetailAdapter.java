package com.elreza;

import android.text.TextUtils;

import com.elreza.entity.Vendor;

import android.widget.ArrayAdapter;

/**
 * Rows of the only vendor of LkfVendorActivity's deal: name, address, phone and hours.
 */
class VendorDetailAdapter extends ArrayAdapter<String> {

	VendorDetailAdapter(LkfVendorActivity activity, Vendor vendor) {
		super(activity, android.R.layout.simple_list_item_1);
		add(vendor.getName());
		if (!TextUtils.isEmpty(vendor.getAddress())) {
			add("地址：" + vendor.getAddress());
		}
		if (!TextUtils.isEmpty(vendor.getTel())) {
			add("电话：" + vendor.getTel());
		}
		if (!TextUtils.isEmpty(vendor.getBusinessHour())) {
			add("营业时间：" + vendor.getBusinessHour());
		}
	}
}
