package com.elreza;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Handler for web content status after loading.
 *
 */
class GroupbuyWebHandler extends Handler {

	final GroupbuyDetailActivity activity;

	GroupbuyWebHandler(GroupbuyDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {

		switch (msg.what) {
		// 200 means the share URL answered, so it is loaded; any other code shows the close notice
		// and hides the web view.
		case 200:

			activity.tvWebClose.setVisibility(View.GONE);
			activity.webView.loadUrl(activity.shareUrl);
			break;
		default:

			activity.tvWebClose.setVisibility(View.VISIBLE);
			activity.webView.setVisibility(View.GONE);
			break;
		}
		activity.progressWeb.setVisibility(View.GONE);
		super.handleMessage(msg);
	}
}
