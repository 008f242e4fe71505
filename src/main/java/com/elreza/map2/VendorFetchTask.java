/*
 * Searches vendors on a worker thread. It uses the keyword, sort order, location and radius fixed
 * at construction, plus the activity's channelType, channelId and loType as they are when run
 * starts. The result replaces activity.vendors. Message 2 follows in every case, with error text
 * when ret is "-1", the response is null or the call throws.
 */
package com.elreza.map2;

import android.os.Message;

import com.elreza.response.ChoiceVendorsResponse;

import api.WowoApi;

class VendorFetchTask implements Runnable {
	final ListMapActivity activity;
	final String keyword;
	final String sortOrder;
	final String location;
	final String radius;

	VendorFetchTask(ListMapActivity activity, String keyword, String sortOrder, String location, String radius) {
		this.activity = activity;
		this.keyword = keyword;
		this.sortOrder = sortOrder;
		this.location = location;
		this.radius = radius;
	}

	@Override
	public void run() {
		Message msg = new Message();
		try {

			ChoiceVendorsResponse vendorsResponse = WowoApi.getInstance().searchVendor(activity, keyword,
					activity.channelType, activity.channelId, "", sortOrder, String.valueOf(activity.loType), location,
					radius);
			if (vendorsResponse != null) {
				if (activity.vendors != null) {
					// The old list is cleared before the reference is swapped, so any holder of it
					// sees it empty.
					activity.vendors.clear();
				}
				activity.vendors = vendorsResponse.getVendors();
				if ("-1".equals(vendorsResponse.getRet())) {
					msg.getData().putString("err", vendorsResponse.getTxt());

				}

			} else {
				if (activity.vendors != null) {
					activity.vendors.clear();
				}
				msg.getData().putString("err", "获取内容失败");
			}
		} catch (Exception e) {
			if (activity.vendors != null) {
				activity.vendors.clear();
			}
			msg.getData().putString("err", "获取内容失败");
		}
		msg.what = 2;
		activity.handler.sendMessage(msg);
	}

}
