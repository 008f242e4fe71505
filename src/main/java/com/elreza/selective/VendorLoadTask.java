package com.elreza.selective;

import android.os.Message;

import com.elreza.response.ChoiceVendorsResponse;

import api.WowoApi;

import java.util.ArrayList;

/**
 * Vendor mode of AMapActivity opened without vendors: loads the branches of the named vendor and
 * posts them as message 3.
 */
class VendorLoadTask implements Runnable {

	final AMapActivity activity;

	VendorLoadTask(AMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Message msg = new Message();
		msg.what = 3;
		try {
			ChoiceVendorsResponse response = WowoApi.getInstance().searchVendor(activity,
					activity.vendorName, "", "", "", "", "214");
			if ("0".equals(response.getRet()) && response.getVendors() != null) {
				msg.obj = new ArrayList(response.getVendors());
			}
		} catch (Exception e) {
		}
		AMapActivity.getHandler(activity).sendMessage(msg);
	}
}
