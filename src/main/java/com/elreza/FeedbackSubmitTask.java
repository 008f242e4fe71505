package com.elreza;

import android.os.Message;

import api.WowoApi;

import com.elreza.entity.RequestParams;
import com.elreza.response.BaseResponse;

/**
 * Sends the feedback (type id, text, contact) as a report and answers the screen's handler with
 * 100002 on success or 100004 with the server's text.
 */
class FeedbackSubmitTask implements Runnable {
	final FeedbackActivity activity;

	FeedbackSubmitTask(FeedbackActivity activity) {
		this.activity = activity;
	}

	public void run() {
		Message message = new Message();
		try {
			RequestParams params = new RequestParams();
			params.setFirstText(activity.typeId);
			params.setSecondText(activity.content);
			params.setThirdText(activity.contact);
			BaseResponse response = WowoApi.getInstance().responseError(activity, params, "");
			message.what = "0".equals(response.getRet()) ? 100002 : 100004;
			message.getData().putString("msg", response.getTxt());
		} catch (Exception e) {
			e.printStackTrace();
			message.what = 100004;
		}
		activity.handler.sendMessage(message);
	}
}
