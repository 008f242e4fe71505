/*
 * Fetches the draw results for the current lottery's group id off the UI thread, stores them on
 * the result screen, then posts code 1.
 */
package com.elreza;

import api.WowoApi;
import com.elreza.response.LycjResultsResponse;

/**
 * 加载数据
 *
 */
class LotteryResultLoadTask implements Runnable {

	final LotteryResultActivity activity;

	LotteryResultLoadTask(LotteryResultActivity a){
		this.activity = a;
	}

	@Override
	public void run() {

		LycjResultsResponse resultsResponse = null;
		try {
			resultsResponse = WowoApi.getInstance().getLycjResult(activity, activity.lottery.getGroupBuyDetail().getGroupId());
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (resultsResponse != null) {
			activity.lotteryResults = resultsResponse.getResults();
		}
		// Code 1 is sent even when the call fails, and in that case any earlier results are left
		// in place.
		activity.handler.sendEmptyMessage(1);
	}

}
