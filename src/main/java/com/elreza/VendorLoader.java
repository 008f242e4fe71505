package com.elreza;

import android.content.Context;
import android.os.Message;

import com.elreza.response.GroupBuysResponse;
import com.elreza.utils.AppConfig;

import api.WowoApi;

/**
 * Loads the deal of LkfVendorActivity with its vendors (the parser stores them) and hands the
 * message to the screen's handler: what 0 when loaded, 1 with "err" when not.
 */
class VendorLoader implements Runnable {

	final LkfVendorActivity activity;
	final Message msg;

	VendorLoader(LkfVendorActivity activity, Message msg) {
		this.activity = activity;
		this.msg = msg;
	}

	@Override
	public void run() {
		try {
			String city = activity.getSharedPreferences("wowoPrefs", Context.MODE_PRIVATE)
					.getString("cityname", "");
			GroupBuysResponse response = WowoApi.getInstance().getGroupBuyDetail(activity,
					activity.groupBuyDetail, activity.groupBuyDetail.getGroupId(), "214", city, false,
					"", AppConfig.cachedDoubleA, AppConfig.cachedDoubleZ, "", "");
			if ("0".equals(response.getRet())) {
				msg.what = 0;
			} else {
				msg.what = 1;
				msg.getData().putString("err", response.getTxt());
			}
		} catch (Exception e) {
			msg.what = 1;
			msg.getData().putString("err", "获取内容失败");
		}
		LkfVendorActivity.getHandler(activity).sendMessage(msg);
	}
}
