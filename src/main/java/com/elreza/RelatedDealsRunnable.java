package com.elreza;

import android.os.Message;

import api.WowoApi;

/**
 * Fetches recommended goods off the UI thread. Status "0" gives 700001, any other status gives
 * 700002, and an exception gives 700003. The message is always sent.
 */
class RelatedDealsRunnable implements Runnable {
	final Message message;
	final GroupbuyDetailActivity activity;
	
	RelatedDealsRunnable(GroupbuyDetailActivity activity, Message message){
		this.activity = activity;
		this.message = message;
	}

	@Override
	public void run() {
		try {
			activity.relatedResponse = WowoApi.getInstance()
					.getRecommendGroupBuys(
							activity, "",
							activity.detail.getGroupId(),
							activity.shopId,
							"1",String.valueOf(activity.pvType));
			
			if("0".equals(activity.relatedResponse.getRet())){
				message.what = 700001;
			}else{
				message.what = 700002;
			}
		} catch (Exception e) {
			e.printStackTrace();
			message.what = 700003;
		}
		
		activity.detailHandler.sendMessage(message);
	}
}
