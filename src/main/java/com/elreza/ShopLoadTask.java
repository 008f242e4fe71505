package com.elreza;

import android.os.Message;

import api.WowoApi;
import com.elreza.json.response.GetOtherShopListResponse;

/**
 * 取其他分店列表(后台线程), 结果交给 ShopListHandler:
 * 100001 有数据, 100002 失败(err), 100003 无数据.
 */
class ShopLoadTask implements Runnable {
	private final OtherShopListActivity activity;
	private final Message message;

	ShopLoadTask(OtherShopListActivity activity, Message message) {
		this.activity = activity;
		this.message = message;
	}

	@Override
	public void run() {
		try {
			GetOtherShopListResponse response = WowoApi.getInstance().getOtherShopList(
					activity, activity.shopId, "", activity.location);
			activity.response = response;
			if (response == null || !"0".equals(response.getRet())) {
				message.what = 100002;
				if (response != null)
					message.getData().putString("err", response.getTxt());
			} else if (response.getBusiness() == null || response.getBusiness().getShops() == null
					|| response.getBusiness().getShops().isEmpty()) {
				message.what = 100003;
			} else {
				activity.shops = response.getBusiness().getShops();
				message.what = 100001;
			}
		} catch (Exception e) {
			e.printStackTrace();
			message.what = 100002;
		}
		activity.handler.sendMessage(message);
	}
}
