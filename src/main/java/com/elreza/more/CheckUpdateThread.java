package com.elreza.more;

import android.os.Message;

import api.WowoApi;
import com.elreza.response.NewVersionResponse;

/**
 * 检测新版本的线程类, 结果交给 MoreHandler
 */
class CheckUpdateThread extends Thread {
	final MoreActivity activity;

	CheckUpdateThread(MoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Message message = new Message();
		message.what = MoreActivity.DIALOG_LOADING;

		NewVersionResponse response = null;
		try {
			response = WowoApi.getInstance().isNewestVersion(activity.context);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		message.getData().putParcelable("updates_response", response);
		activity.updateHandler.sendMessage(message);
	}
}
