/*
 * Mirrors the web view's load state in the page's progress indicators: they are shown when a page
 * starts and hidden when it finishes. Link handling is left to the default WebViewClient, so links
 * load in the same web view.
 */
package com.elreza.mywowo;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 设置网址的一些信息
 */
class NoGbidWebViewClient extends WebViewClient
{
	/** 网址信息控制的具体页面 */
	final NoGbidActivity activity;
	
	/**
	 * 构造方法
	 * @param activity	具体的页面
	 * */
	NoGbidWebViewClient(final NoGbidActivity activity)
	{
		super();
		this.activity = activity;
	}

	/**
	 * 处理网址跳转
	 * */
	@Override
	public boolean shouldOverrideUrlLoading(final WebView view, final String urlNewString)
	{
		return super.shouldOverrideUrlLoading(view, urlNewString);
	}
	
	/**
	 * 加载完毕后调用
	 */
	@Override
	public void onPageFinished(final WebView view, final String url)
	{
		activity.progressBar.setVisibility(View.GONE);
		// Each callback sets the progress bar view and the window progress indicator to the same
		// state.
		activity.setProgressBarVisibility(false);
	}

	/**
	 * 页面加载时调用
	 */
	@Override
	public void onPageStarted(final WebView view, final String url, final Bitmap favicon)
	{
		activity.progressBar.setVisibility(View.VISIBLE);
		activity.setProgressBarVisibility(true);
	}
}
