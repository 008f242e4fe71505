package com.elreza;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Handler for web content status after loading.
 *
 */
class PageHandler extends Handler {

	final GroupbuyDetailActivity activity;

	PageHandler(GroupbuyDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {

		switch (msg.what) {
		// 200 means the share URL answered, so it is loaded; any other code shows the close notice
		// and hides the web view.
		case 200:

			activity.reloadText.setVisibility(View.GONE);
			activity.webView.loadUrl(activity.detail.getGoodsUrl());
			break;
		default:

			activity.reloadText.setVisibility(View.VISIBLE);
			activity.webView.setVisibility(View.GONE);
			break;
		}
		activity.secondProgress.setVisibility(View.GONE);
		super.handleMessage(msg);
	}
}
