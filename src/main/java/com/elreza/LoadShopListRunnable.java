package com.elreza;

import android.os.Message;

import api.WowoApi;

/**
 * 获取商户列表的Runnable类，Handler的消息-300001，获取成功，300002，获取失败，300003，出现异常
 */
class LoadShopListRunnable implements Runnable {
    final HomeActivity activity;

    final Message message;

    /**
     * 构造函数
     * 
     * @param activity
     */
    LoadShopListRunnable(HomeActivity activity, Message message) {
	this.activity = activity;
	this.message = message;
    }

    @Override
    public void run() {
	try {

	    activity.shopListResponse = WowoApi.getInstance().getShopListPaged(activity, "1", null, "1", null, "4", null,
		    "1", null);

	    // Success needs a non-null response with ret "0"; a null response or any other ret sends
	    // 300002.
	    if (activity.shopListResponse != null && "0".equals(activity.shopListResponse.getRet())) {
		message.what = 300001;
	    } else {
		message.what = 300002;
	    }

	    activity.handler.sendMessage(message);

	} catch (Exception ex) {
	    // Any exception, including one from the request, sends 300003 in the same message object.
	    message.what = 300003;
	    ex.printStackTrace();
	    activity.handler.sendMessage(message);
	}
    }
}
