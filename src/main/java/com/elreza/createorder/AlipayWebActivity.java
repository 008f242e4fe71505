/*
 * Shows a payment page in a WebView, loading the URL passed in the "alipayurl" extra with
 * JavaScript enabled. The activity closes itself through a receiver listening for the
 * "com.elreza.alipayclose" broadcast, registered in onCreate and unregistered in onDestroy.
 * saveSessionId stores a session value taken from a URL into the shared preferences.
 */
package com.elreza.createorder;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.elreza.R;
import com.elreza.BaseActivity;

public class AlipayWebActivity extends BaseActivity {

	private WebView webView;
	private String url;
	private Intent intent;
	ProgressBar progressBar;

	private ImageView backButton;

	// 保存服务器返回来的session;
	private SharedPreferences prefs7;

	private BroadcastReceiver payCloseReceiver = new AlipayWebCloseReceiver(
			this);

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(payCloseReceiver);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alipay_web);
		// Must run before the next line: it assigns backButton, webView, intent and prefs7, so
		// skipping it leaves them null.
		checkSessionTimeout();
		backButton.setOnClickListener(new AlipayBackClickListener(this));

		IntentFilter intentFilter = new IntentFilter(
				"com.elreza.alipayclose");
		registerReceiver(payCloseReceiver, intentFilter);

		url = intent.getStringExtra("alipayurl");

		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setCacheMode(WebSettings.LOAD_DEFAULT);

		webView.setWebViewClient(new PayWebViewClient(this));
		webView.loadUrl(url);

	}

	private void checkSessionTimeout() {
		backButton = (ImageView) findViewById(R.id.back);
		webView = (WebView) findViewById(R.id.webview);
		intent = getIntent();
		progressBar = (ProgressBar) findViewById(R.id.progress);

		// Mode 0 is Context.MODE_PRIVATE.
		prefs7 = getBaseContext().getSharedPreferences("wowoPrefs", 0);
	}

	/**
	 * Takes everything after the first "wwsid=" to the end of the URL and trims it, so
	 * "pay?wwsid=abc " stores "abc" and "x?wwsid=abc&k=1" stores "abc&k=1". A tag at index 0 or an
	 * empty value stores nothing.
	 */
	final void saveSessionId(String url) {
		final String session_tag = "wwsid=";
		int index = url.indexOf(session_tag);
		if (index > 0) {
			String new_session = url.substring(index + session_tag.length())
					.trim();
			if (new_session.length() > 0) {
				prefs7.edit().putString("sessionid", new_session).commit();
			}
		}
	}

}
