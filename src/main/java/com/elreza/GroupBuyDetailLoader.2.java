package com.elreza;

import android.os.Message;

import api.WowoApi;

/**
 * Fetches recommended goods off the UI thread. Status "0" gives 700001, any other status gives
 * 700002, and an exception gives 700003. The message is always sent.
 */
class GroupBuyDetailLoader implements Runnable {
	final Message message;
	final GroupbuyDetailActivity activity;
	
	GroupBuyDetailLoader(GroupbuyDetailActivity activity, Message message){
		this.activity = activity;
		this.message = message;
	}

	@Override
	public void run() {
		try {
			activity.recommendResponse = WowoApi.getInstance()
					.getRecommendGoodsList(
							activity,
							activity.groupBuyDetail.getGroupId(),
							activity.prefs5.getString("lon_lat", ""), activity.city,
							"1",String.valueOf(activity.pvType));
			
			if("0".equals(activity.recommendResponse.getStatus())){
				message.what = 700001;
			}else{
				message.what = 700002;
			}
		} catch (Exception e) {
			e.printStackTrace();
			message.what = 700003;
		}
		
		activity.handlerOrder.sendMessage(message);
	}
}
