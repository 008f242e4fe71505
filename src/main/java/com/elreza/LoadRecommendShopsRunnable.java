package com.elreza;

import android.os.Message;

import api.WowoApi;

/**
 * 请求推荐商户的Runnable类，Handler的消息-400001，获取成功，400002，获取失败，400003，发生异常
 */
class LoadRecommendShopsRunnable implements Runnable {
    final HomeActivity activity;

    final Message message;

    /**
     * 构造函数
     * 
     * @param activity
     */
    LoadRecommendShopsRunnable(HomeActivity activity, Message message) {
	this.activity = activity;
	this.message = message;
    }

    @Override
    public void run() {
	try {
	    // The response is stored on the activity before the handler gets the message.
	    activity.recommendResponse = WowoApi.getInstance().getRecommendShops(activity, "");

	    // Only a non-null response whose ret is "0" sends 400001; a null response or any other ret
	    // sends 400002.
	    if (activity.recommendResponse != null && "0".equals(activity.recommendResponse.getRet())) {
		message.what = 400001;
	    } else {
		message.what = 400002;
	    }

	    activity.handler.sendMessage(message);
	} catch (Exception ex) {
	    message.what = 400003;
	    ex.printStackTrace();
	    activity.handler.sendMessage(message);
	}
    }
}
