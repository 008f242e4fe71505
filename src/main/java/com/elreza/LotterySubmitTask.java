package com.elreza;

import api.WowoApi;
import android.os.Message;

import com.elreza.response.LycjResultsResponse;

/**
 * 提交参与抽奖的手机号
 */
class LotterySubmitTask implements Runnable {

	final LotteryActivity activity;
	final String phone;

	LotterySubmitTask(LotteryActivity a) {
		this.activity = a;
		// Read here, on the UI thread that starts the task.
		this.phone = LotteryActivity.getPhoneEdit(a).getText().toString().trim();
	}

	@Override
	public void run() {
		Message msg = new Message();
		try {
			LycjResultsResponse response = WowoApi.getInstance().payLycj(activity,
					LotteryActivity.getGroupBuyDetail(activity).getGroupId(), phone);
			LotteryActivity.setResultsResponse(activity, response);
			if ("0".equals(response.getRet())) {
				msg.what = LotteryDetailHandler.ENTERED;
			} else if ("1".equals(response.getRet())) {
				// 已参与过本期抽奖
				msg.what = LotteryDetailHandler.ENTERED_BEFORE;
			} else {
				msg.what = LotteryDetailHandler.ENTRY_FAILED;
			}
		} catch (Exception e) {
			e.printStackTrace();
			msg.what = LotteryDetailHandler.ENTRY_ERROR;
		}
		LotteryActivity.getHandler(activity).sendMessage(msg);
	}
}
