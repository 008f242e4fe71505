package com.elreza;

import android.os.Message;

import api.WowoApi;
import com.elreza.entity.GroupBuyDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * Sends the current group buy as a single-item list to the favorite API, with type 311. Exactly
 * one message is sent on success, on a non-zero status, or on an exception.
 */
class GroupbuyRunnable implements Runnable {
	final GroupbuyDetailActivity activity;
	final Message message;
	
	GroupbuyRunnable(GroupbuyDetailActivity activity, Message message){
		this.activity = activity;
		this.message = message;
	}

	@Override
	public void run() {
		try {
			List<GroupBuyDetail> groupBuys = new ArrayList<GroupBuyDetail>();
			groupBuys.add(activity.detail);
			
			activity.baseResponse = WowoApi.getInstance()
					.favoriteGoods(activity, groupBuys,
							String.valueOf(311));
			if ("0".equals(activity.baseResponse.getRet())) {
				message.what = 500001;
			} else {
				message.what = 500002;
			}
			activity.detailHandler.sendMessage(message);
		} catch (Exception e) {
			message.what = 500003;
			e.printStackTrace();
			activity.detailHandler.sendMessage(message);
		}
	}
}
