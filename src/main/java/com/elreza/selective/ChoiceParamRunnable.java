/*
 * Fetches the choice parameters through WowoApi and always reports back to activity.handler2 with
 * message 5, which SelectiveHandler answers by rebinding the filter bar and starting a shop
 * request. On success the response is stored in activity.paramResponse; otherwise only an "err"
 * string goes with the message.
 */
package com.elreza.selective;

import android.os.Message;

import com.elreza.R;
import com.elreza.response.ChoiceParamResponse;
import api.WowoApi;

/**
 * A Runnable that fetches choice params from remote server.
 */
class ChoiceParamRunnable implements Runnable {

	final SelectiveActivity activity;

	ChoiceParamRunnable (SelectiveActivity selectiveActivity) {activity=selectiveActivity;}
	@Override
	public void run() {
		Message msg = new Message();
		try {
			ChoiceParamResponse resp = WowoApi.getInstance().getChoiceParamFromNet(activity);
			if ("-1".equals(resp.getRet())) {
				msg.getData().putString("err", resp.getTxt());
			} else if ("".equals(resp.getRet())) {
				msg.getData().putString("err", activity.getString(R.string.requestFailed));
			} else {
				activity.paramResponse = resp;
			}
		} catch (Exception e) {
			// A null response also ends up here, because calling getRet() on it throws.
			msg.getData().putString("err", activity.getString(R.string.loadParamsFailed));
		} finally {
			// Set in finally, so the message goes out on success, on error and on exception alike.
			msg.what = 5;
			activity.handler2.sendMessage(msg);
		}
	}
}
