/*
 * Switches the web screen between its loading view and the web view. Code 0 shows the web view and
 * loads the page; code 1 goes back to the loading view.
 */
package com.elreza;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class LotteryWebHandler extends Handler {

	final LotteryWebActivity activity;

	LotteryWebHandler(LotteryWebActivity a){
		this.activity = a;
	}

	@Override
	public void handleMessage(Message msg) {

		switch (msg.what) {

		case 0:
			String url = activity.webView.getUrl();
			activity.loadingView.setVisibility(View.GONE);
			activity.webView.setVisibility(View.VISIBLE);
			// Reloads the address the web view already holds, or the screen's starting url when
			// nothing has been loaded yet.
			if (url != null) {
				activity.webView.loadUrl(url);
			} else {
				activity.webView.loadUrl(activity.url);
			}
			break;

		case 1:
			activity.loadingView.setVisibility(View.VISIBLE);
			activity.webView.setVisibility(View.GONE);
			activity.progressView.setVisibility(View.GONE);
			break;
		}
	}

}
