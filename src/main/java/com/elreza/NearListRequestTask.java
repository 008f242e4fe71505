package com.elreza;

import android.os.Message;

import com.elreza.json.response.GetShopListResponse;

import api.WowoApi;

/**
 * Loads a page of shops around the user for the chosen channel or position of NearListActivity:
 * the first page, or the next one when loading more.
 */
class NearListRequestTask implements Runnable {

	final NearListActivity activity;
	final boolean loadMore;

	NearListRequestTask(NearListActivity activity, boolean loadMore) {
		this.activity = activity;
		this.loadMore = loadMore;
	}

	@Override
	public void run() {
		int page = loadMore ? NearListActivity.getRequestPage(activity) + 1 : 1;
		Message msg = new Message();
		try {
			GetShopListResponse response = WowoApi.getInstance().getShopList(activity,
					activity.districtCode, activity.districtId, activity.channelFlag,
					activity.channelValue, "", activity.sortValue, String.valueOf(page), "302");
			if ("0".equals(response.getRet())) {
				NearListActivity.setRequestPage(activity, page);
				activity.dataHolder = response;
				msg.what = 1;
				msg.arg1 = loadMore ? 1 : 0;
				msg.obj = response.getShops();
			} else {
				msg.what = 2;
				msg.getData().putString("err", "".equals(response.getRet()) ? "获取内容失败" : response.getTxt());
			}
		} catch (Exception e) {
			msg.what = 2;
			msg.getData().putString("err", "获取内容失败");
		}
		NearListActivity.getMessageHandler(activity).sendMessage(msg);
	}
}
