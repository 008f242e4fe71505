package com.elreza.selective;

import android.os.Message;

import com.elreza.response.ChoiceVendorsResponse;

import api.WowoApi;

import java.util.ArrayList;

/**
 * Loads the vendors near the user for AMapActivity and posts them as message 3.
 */
class NearbyShopTask implements Runnable {

	final AMapActivity activity;

	NearbyShopTask(AMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Message msg = new Message();
		msg.what = 3;
		try {
			ChoiceVendorsResponse response = WowoApi.getInstance().searchVendor(activity, "", "", "",
					"", "1", "214");
			if ("0".equals(response.getRet()) && response.getVendors() != null) {
				msg.obj = new ArrayList(response.getVendors());
			}
		} catch (Exception e) {
		}
		AMapActivity.getHandler(activity).sendMessage(msg);
	}
}
