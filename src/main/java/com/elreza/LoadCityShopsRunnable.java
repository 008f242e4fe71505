package com.elreza;

import android.os.Message;

import api.WowoApi;

/**
 * 自动登录的Runnable类，Handler的消息-100001，登录成功，100002，登录失败，100003，登录异常
 */
class LoadCityShopsRunnable implements Runnable {

    final HomeActivity activity;

    final Message message;

    final String cityId;

    /**
     * 构造函数
     * 
     * @param activity
     */
    LoadCityShopsRunnable(HomeActivity activity, String cityId, Message message) {
	this.activity = activity;
	this.cityId = cityId;
	this.message = message;
    }

    @Override
    public void run() {
	try {
	    // Waits 500 ms before logging in; an interrupt during the wait is caught and sends 100003.
	    Thread.sleep(500);

	    activity.loginResponse = WowoApi.getInstance().login(activity, cityId, true);

	    // Success needs a non-null response with ret "0"; otherwise 100002 is sent.
	    if (activity.loginResponse != null && "0".equals(activity.loginResponse.getRet())) {
		message.what = 100001;
	    } else {
		message.what = 100002;
	    }

	    activity.handler.sendMessage(message);
	} catch (Exception ex) {
	    message.what = 100003;
	    ex.printStackTrace();
	    activity.handler.sendMessage(message);
	}
    }
}
