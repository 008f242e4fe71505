/*
 * Shows a web page inside the app. onCreate reads the url, data, title and shareurl extras,
 * enables JavaScript, turns off the WebView cache and attaches the download, page and chrome
 * clients. It then loads the URL if one is given, otherwise the data; both loads start a new
 * thread with a runnable given this activity. Back returns to TabMainActivity unless the
 * application's debugMode is set, and finishes this screen in both cases.
 */
package com.elreza;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import android.annotation.SuppressLint;
import com.elreza.utils.AppConfig;
import com.elreza.utils.WoContext;
import com.elreza.view.ShareDialog;

/**
 * 此类用于内部浏览的界面
 * 
 */
public class InerBrowserActivity extends BaseActivity {

	WebView webView;
	ProgressBar progressBar;
	private ImageView backButton;
	private TextView titleView;
	/**
	 * Reloaded in onActivityResult.
	 */
	String reloadUrl;
	private ImageView shareButton;
	ShareDialog fullScreenView;
	private String shareUrl;

	@Override
	@SuppressLint(value = "SetJavaScriptEnabled")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppConfig.logInfo("zhangsan", " InerBrowserActivity:: onCreate");
		setContentView(R.layout.activity_inner_browser);

		titleView = (TextView) findViewById(R.id.title_view);
		backButton = (ImageView) findViewById(R.id.back_button);
		backButton.setOnClickListener(new BrowserBackClickListener(this));
		webView = (WebView) findViewById(R.id.web_view);
		progressBar = (ProgressBar) findViewById(R.id.progress_bar);
		webView.getSettings().setJavaScriptEnabled(true);
		// LOAD_NO_CACHE makes every page load go to the network instead of the WebView cache.
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		Intent intent = getIntent();
		String url = intent.getStringExtra("url");
		String data = intent.getStringExtra("data");

		String title = intent.getStringExtra("title");
		// A null title leaves the layout's own title text.
		if (title != null)
			titleView.setText(title);
		// 分享用的
		String imgurl = intent.getStringExtra("imgurl");
		shareButton = (ImageView) findViewById(R.id.share_button);
		shareUrl = intent.getStringExtra("shareurl");
		// The share button shows only for a non-empty shareurl; its click listener is attached
		// either way.
		if (!TextUtils.isEmpty(shareUrl)) {
			shareButton.setVisibility(View.VISIBLE);
		} else {
			shareButton.setVisibility(View.GONE);
		}
		shareButton.setOnClickListener(new BrowserShareClickListener(this));
		webView.setDownloadListener(new BrowserDownloadListener(this));
		webView.setWebViewClient(new BrowserWebViewClient(this));
		webView.setWebChromeClient(new BrowserChromeClient(this));
		// The URL wins over the data; if both are null or empty, nothing is loaded.
		if (!TextUtils.isEmpty(url)) {
			loadUrl(url);
		} else if (!TextUtils.isEmpty(data)) {
			loadFromData(data);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 50001 from any returning screen reloads reloadUrl, whatever the request
		// code.
		if (50001 == resultCode) {
			loadUrl(reloadUrl);
		}
	}

	private void loadFromData(String json) {
		Thread thread = new Thread(new LoadDataRunnable(this, json));
		thread.start();
	}

	/** 真实加载网页的函数 */
	final void loadUrl(String url) {
		Thread thread = new Thread(new LoadUrlRunnable(this, url));
		thread.start();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Unless debugMode is set, TabMainActivity is started with FLAG_ACTIVITY_SINGLE_TOP,
			// so an instance already on top is reused. This screen then finishes and the key is
			// reported as not handled.
			if (!((WoContext) getApplication()).debugMode) {
				Intent intent = new Intent(InerBrowserActivity.this,
						TabMainActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(intent);
			}
			finish();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

}
