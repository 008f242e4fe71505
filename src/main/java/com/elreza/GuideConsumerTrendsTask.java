package com.elreza;

import android.os.Message;

import api.WowoApi;

/**
 * 取本城消费趋势, 结果 200001/200002 交给页面的 dataHandler
 */
class GuideConsumerTrendsTask implements Runnable {
	private final NewGuideActivity activity;
	private final Message message;

	GuideConsumerTrendsTask(NewGuideActivity activity, Message message) {
		this.activity = activity;
		this.message = message;
	}

	@Override
	public void run() {
		try {
			activity.consumerTrendsResponse = WowoApi.getInstance().getConsumerTrends(activity, "");
			if (activity.consumerTrendsResponse != null
					&& "0".equals(activity.consumerTrendsResponse.getRet())) {
				message.what = 200001;
			} else {
				message.what = 200002;
				if (activity.consumerTrendsResponse != null)
					message.getData().putString("err", activity.consumerTrendsResponse.getTxt());
			}
		} catch (Exception e) {
			e.printStackTrace();
			message.what = 200002;
		}
		activity.dataHandler.sendMessage(message);
	}
}
