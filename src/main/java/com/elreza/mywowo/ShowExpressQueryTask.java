/*
 * Background query for the shipping info of activity.orderId. It stores the result on
 * activity.response and sends the message to activity.handler with 100001 for ret "0", 100002 for
 * any other ret, and 100003 when the call or getRet throws; there is no refresh variant.
 */
package com.elreza.mywowo;

import api.WowoApi;
import android.os.Message;

/**
 * <p/>
 * Name: ShowExpressQueryTask
 * <p/>
 * Description: 查看物流 查询详情
 */
class ShowExpressQueryTask implements Runnable {
	
	final ShowExpressActivity activity;
	final Message message;

	ShowExpressQueryTask(ShowExpressActivity activity, Message message) {
		
		this.activity = activity;
		this.message = message;
		
	}

	@Override
	public void run() {
		
		try {
			
			activity.response = WowoApi.getInstance().getExpress(activity, activity.orderId, "");
			
			if ("0".equals(activity.response.getRet())) {
				message.what = 100001;
			} else {
				message.what = 100002;
			}
			
			activity.handler.sendMessage(message);
			
		} catch (final Exception e) {
			message.what = 100003;
			e.printStackTrace();
			activity.handler.sendMessage(message);
		}
	}
}
