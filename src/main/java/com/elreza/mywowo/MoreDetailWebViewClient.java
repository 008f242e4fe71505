/*
 * Handles link loads inside the detail page's web view and switches the web view and progress bar
 * around each page load.
 */
package com.elreza.mywowo;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class MoreDetailWebViewClient extends WebViewClient
{
	final MoreDetailActivity activity;
	
	MoreDetailWebViewClient(final MoreDetailActivity activity)
	{
		super();
		this.activity = activity;
	}
	
	/**
	 * 处理网址跳转的函数
	 * @param view	原网页的控件
	 * @param urlNewString	新打开的页面
	 */
	@Override
	public boolean shouldOverrideUrlLoading(final WebView view, final String urlNewString)
	{
		// Only http links are status-checked. A 404 stops loading and shows the empty text in
		// place of the web view.
		if (urlNewString.startsWith("http://") && activity.checkUrlStatus(urlNewString) == 404)
		{
			view.stopLoading();
			activity.emptyText.setVisibility(View.VISIBLE);
			view.setVisibility(View.GONE);
		}
		else if (!urlNewString.startsWith("tel:"))
		{
			// Any other link except tel: is loaded in the same view, hidden until onPageFinished
			// shows it. A tel: link does nothing.
			activity.webView.setVisibility(View.GONE);
			view.loadUrl(urlNewString);
		}
		// Returning true stops the web view from following links on its own, leaving each case to
		// the branches above.
		return true;
	}
	
	/**
	 * 加载完毕后调用
	 */
	@Override
	public void onPageFinished(final WebView view, final String url)
	{
		activity.progressBar.setVisibility(View.GONE);
		view.requestLayout();
		activity.setProgressBarVisibility(false);
		activity.webView.setVisibility(View.VISIBLE);
	}

	/**
	 * 页面加载时调用
	 */
	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon)
	{
		activity.webView.setVisibility(View.GONE);
		activity.progressBar.setVisibility(View.VISIBLE);
		activity.setProgressBarVisibility(true);
	}
}
