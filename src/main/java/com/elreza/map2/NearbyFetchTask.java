/*
 * Fetches the channel list on a worker thread and stores it on the activity unless ret is "-1". It
 * then posts message 18, carrying the server text, or a fixed text if the call throws, under
 * "err".
 */
package com.elreza.map2;

import android.os.Message;

import com.elreza.response.MapParamResponse;

import api.WowoApi;

class NearbyFetchTask implements Runnable {
	final ListMapActivity activity;

	NearbyFetchTask(ListMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Message msg = new Message();
		try {
			MapParamResponse response = WowoApi.getInstance().getMapParam(activity);
			if ("-1".equals(response.getRet())) {
				msg.getData().putString("err", response.getTxt());
			} else {
				activity.channels = response.getChannels();

			}
		} catch (Exception e) {
			e.printStackTrace();
			msg.getData().putString("err", "获取内容失败");
		}
		msg.what = 18;
		activity.handler.sendMessage(msg);

	}

}
