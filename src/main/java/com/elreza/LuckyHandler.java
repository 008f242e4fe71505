/*
 * For message code 200, loads the draw page into the web view. Any other code replaces the page
 * with the unavailable notice and hides the spinner.
 */
package com.elreza;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * 处理结果
 *
 */
class LuckyHandler extends Handler {

	final LuckyActivity activity;

	LuckyHandler(LuckyActivity a){
		this.activity = a;
	}

	@Override
	public void handleMessage(Message msg) {

		// 报错
		if (msg.what != 200) {
			activity.loadingLayout.setVisibility(View.VISIBLE);
			activity.loadingText.setText(R.string.content_unavailable);
			activity.loadingProgress.setVisibility(View.GONE);
			activity.webView.setVisibility(View.GONE);
		} else {
			activity.webView.loadUrl(activity.detailUrl);
		}

		super.handleMessage(msg);
	}

}
