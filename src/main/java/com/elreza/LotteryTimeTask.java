package com.elreza;

import android.os.Handler;

import com.elreza.entity.GroupBuyDetail;
import com.elreza.utils.AppUtils;

/**
 * 每秒算一次抽奖剩余时间，交给handler显示；页面关闭、详情被刷新替换或活动结束时停止
 */
class LotteryTimeTask implements Runnable {

	final LotteryActivity activity;

	LotteryTimeTask(LotteryActivity a) {
		this.activity = a;
	}

	@Override
	public void run() {
		GroupBuyDetail detail = LotteryActivity.getGroupBuyDetail(activity);
		Handler handler = LotteryActivity.getHandler(activity);
		while (LotteryActivity.isAlive(activity) && detail == LotteryActivity.getGroupBuyDetail(activity)) {
			String remaining = AppUtils.formatRemainingTime(detail.getCloseTime());
			handler.sendMessage(handler.obtainMessage(LotteryDetailHandler.TIME, remaining));
			if (remaining.length() == 0 || "已过期".equals(remaining)) {
				return;
			}
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				return;
			}
		}
	}
}
