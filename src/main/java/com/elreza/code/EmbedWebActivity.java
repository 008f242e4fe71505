/*
 * Shows one web page in an in-app WebView. The address and title come from the url and title
 * extras of the launching intent. The back button, title and page client are wired up before
 * loading starts.
 */
package com.elreza.code;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elreza.R;
import com.elreza.BaseActivity;

public class EmbedWebActivity extends BaseActivity {

	private WebView webView;

	ProgressBar progressBar;

	private String url;
	private String title;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.embed_web);

		((ImageView)findViewById(R.id.back)).setOnClickListener(new EmbedWebBackListener(this));

		Intent intent = this.getIntent();
		// Both extras are read before bindViews and loadPage, which use them; a missing title
		// shows empty text.
		url = intent.getStringExtra("url");
		title = intent.getStringExtra("title");

		bindViews();
		// loadPage must follow bindViews, because bindViews assigns webView.
		loadPage();
	}

	private void bindViews() {
		((TextView)findViewById(R.id.title)).setText(title);

		progressBar = (ProgressBar)findViewById(R.id.progress_bar);

		webView = (WebView)findViewById(R.id.web_view);

		// JavaScript is turned on and the cache is bypassed, so each load fetches the page from
		// the network.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setCacheMode(android.webkit.WebSettings.LOAD_NO_CACHE);

		webView.setWebViewClient(new EmbedWebViewClient(this));

	}

	@Override
	public void onResume() {
		super.onResume();
	}

	private void loadPage() {
		webView.loadUrl(url);
	}

}
