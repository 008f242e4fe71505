/*
 * Queries vendors matching the intent's detail_id extra with nearest "0", stores the list on the
 * activity, and sends handler message 17 only when non-null.
 */
package com.elreza.map2;

import api.BaseDao;

import java.util.ArrayList;

class VendorDetailLoader implements Runnable {

	VendorDetailLoader(VendorsMapActivity vendorsmapactivity){
		activity = vendorsmapactivity;
	}

	@Override
	public void run() {
		String s = activity.getIntent().getStringExtra("detail_id");
		activity.vendors = (ArrayList)BaseDao.VendorDao.getInstance().query(
			new String[] {
				"fk", "nearest"
			}, new String[] {
				s, "0"
			});
		
		if (activity.vendors != null) {
			activity.handler.sendEmptyMessage(17);
			return;
		}
	}
	
	final VendorsMapActivity activity;
}
