package com.elreza;

import api.WowoApi;
import android.os.Message;

import com.elreza.entity.GroupBuyDetail;
import com.elreza.response.BaseResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏或取消收藏抽奖活动
 */
class LotteryCollectTask implements Runnable {

	final LotteryActivity activity;

	LotteryCollectTask(LotteryActivity a) {
		this.activity = a;
	}

	@Override
	public void run() {
		Message msg = new Message();
		GroupBuyDetail detail = LotteryActivity.getGroupBuyDetail(activity);
		List<GroupBuyDetail> items = new ArrayList<GroupBuyDetail>();
		items.add(detail);
		try {
			BaseResponse response = WowoApi.getInstance().favoriteGoods(activity, items, "");
			if ("0".equals(response.getRet())) {
				msg.what = LotteryDetailHandler.COLLECT_DONE;
			} else {
				msg.what = LotteryDetailHandler.COLLECT_FAILED;
				msg.obj = response.getTxt();
			}
		} catch (Exception e) {
			e.printStackTrace();
			msg.what = LotteryDetailHandler.COLLECT_ERROR;
		}
		LotteryActivity.getHandler(activity).sendMessage(msg);
	}
}
