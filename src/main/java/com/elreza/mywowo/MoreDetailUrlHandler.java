package com.elreza.mywowo;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * 
 * @func 页面加载句柄
 */
class MoreDetailUrlHandler extends Handler
{
	final MoreDetailActivity activity;

	MoreDetailUrlHandler(MoreDetailActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg)
	{

		// 首先判断是否已经完成加载
		// 如果已经完成加载
		// 则将页面加载到WebView
		if (msg.what != 200)
		{
			// Any code other than 200 shows the empty text and hides the WebView.
			activity.emptyText.setVisibility(View.VISIBLE);
			activity.webView.setVisibility(View.GONE);
		}
		else
		{
			activity.emptyText.setVisibility(View.GONE);
			// detailUrl is loaded as the page URL.
			activity.webView.loadUrl(activity.detailUrl);
		}

		// The progress bar is hidden on both outcomes.
		activity.progressBar.setVisibility(View.GONE);
		super.handleMessage(msg);

	};

}
