package com.elreza;

import android.os.Message;

import api.WowoApi;

/**
 * 按城市名重新登录取城市信息(专题、分类), 结果 100001/100002 交给页面的 dataHandler
 */
class GuideCityTask implements Runnable {
	private final NewGuideActivity activity;
	private final String cityName;
	private final Message message;

	GuideCityTask(NewGuideActivity activity, String cityName, Message message) {
		this.activity = activity;
		this.cityName = cityName;
		this.message = message;
	}

	@Override
	public void run() {
		try {
			activity.loginResponse = WowoApi.getInstance().login(activity, cityName, true);
			if (activity.loginResponse != null && "0".equals(activity.loginResponse.getRet())) {
				message.what = 100001;
			} else {
				message.what = 100002;
				if (activity.loginResponse != null)
					message.getData().putString("err", activity.loginResponse.getTxt());
			}
		} catch (Exception e) {
			e.printStackTrace();
			message.what = 100002;
		}
		activity.dataHandler.sendMessage(message);
	}
}
