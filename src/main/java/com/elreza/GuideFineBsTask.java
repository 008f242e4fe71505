package com.elreza;

import android.os.Message;

import api.WowoApi;

/**
 * 取本城精品团购第一页, 结果 300001/300002 交给页面的 dataHandler
 */
class GuideFineBsTask implements Runnable {
	private final NewGuideActivity activity;
	private final Message message;

	GuideFineBsTask(NewGuideActivity activity, Message message) {
		this.activity = activity;
		this.message = message;
	}

	@Override
	public void run() {
		try {
			activity.groupBuysResponse = WowoApi.getInstance().getLocalActivityGroupBuys(activity,
					"", "1", "");
			if (activity.groupBuysResponse != null && "0".equals(activity.groupBuysResponse.getRet())) {
				message.what = 300001;
			} else {
				message.what = 300002;
				if (activity.groupBuysResponse != null)
					message.getData().putString("err", activity.groupBuysResponse.getTxt());
			}
		} catch (Exception e) {
			e.printStackTrace();
			message.what = 300002;
		}
		activity.dataHandler.sendMessage(message);
	}
}
