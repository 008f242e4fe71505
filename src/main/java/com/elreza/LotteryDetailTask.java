package com.elreza;

import api.WowoApi;
import android.os.Message;
import android.text.TextUtils;

import com.elreza.response.LyDetailResponse;

/**
 * 加载抽奖活动详情，结果交给抽奖页的handler
 */
class LotteryDetailTask implements Runnable {

	final LotteryActivity activity;
	final String id;

	LotteryDetailTask(LotteryActivity a, String url) {
		this.activity = a;
		this.id = url;
	}

	@Override
	public void run() {
		Message msg = new Message();
		try {
			LyDetailResponse response = WowoApi.getInstance().getLyDetail(activity, id);
			LotteryActivity.setDetailResponse(activity, response);
			if ("0".equals(response.getRet()) && response.getLycj() != null) {
				LotteryActivity.setGroupBuyDetail(activity, response.getLycj().getGroupBuyDetail());
				msg.what = LotteryDetailHandler.DETAIL_LOADED;
			} else {
				msg.what = LotteryDetailHandler.DETAIL_FAILED;
				msg.obj = TextUtils.isEmpty(response.getTxt()) ? activity.getString(R.string.request_failed)
						: response.getTxt();
			}
		} catch (Exception e) {
			e.printStackTrace();
			msg.what = LotteryDetailHandler.DETAIL_FAILED;
			msg.obj = activity.getString(R.string.request_failed);
		}
		LotteryActivity.getHandler(activity).sendMessage(msg);
	}
}
