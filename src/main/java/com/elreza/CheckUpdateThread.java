package com.elreza;

import android.os.Message;

import api.WowoApi;
import com.elreza.response.NewVersionResponse;

/**
 * 检测新版本的线程类
 */
class CheckUpdateThread extends Thread {
    final AboutActivity activity;

    /**
     * 构造函数
     * 
     * @param activity
     */
    CheckUpdateThread(AboutActivity activity) {
	this.activity = activity;
    }

    @Override
    public void run() {
	Message message = new Message();
	message.what = 3001;

	NewVersionResponse response = null;
	// The message is always sent as 3001; if the wait or the check fails, "updates_response"
	// carries null.
	try {
	    Thread.sleep(1000);
	    response = WowoApi.getInstance().isNewestVersion(activity.context);
	} catch (Exception ex) {
	    ex.printStackTrace();
	}

	message.getData().putParcelable("updates_response", response);
	activity.handler.sendMessage(message);
    }
}
