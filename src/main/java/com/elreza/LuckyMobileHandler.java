/*
 * Handles the bound-mobile check. On 100001 it continues with the stored mobile if there is one,
 * and opens the binding flow if that mobile is empty.
 */
package com.elreza;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

class LuckyMobileHandler extends Handler {

	final LuckyActivity activity;

	LuckyMobileHandler(LuckyActivity a) {
		this.activity = a;
	}

	@Override
	public void handleMessage(Message msg) {

		// 关闭进度条显示
		if (activity.progressDialog != null) {

			activity.progressDialog.dismiss();
		}

		// The progress dialog is closed before the interrupt check, so it is dismissed even when
		// handling stops early.
		if (Thread.currentThread().isInterrupted()) {
			return;
		}

		switch (msg.what) {

		case 100001:
			activity.pendingUrl = activity.bindMobileResponse.getMobile();

			if (!TextUtils.isEmpty(activity.pendingUrl)) {
				activity.checkBind(activity.pendingUrl);
			} else {
				activity.openBindMobile();
			}
			break;
		}
		super.handleMessage(msg);
	}

}
