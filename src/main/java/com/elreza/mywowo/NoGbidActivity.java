/*
 * Opens the page named by the "goodsurl" extra in a WebView with JavaScript, pinch zoom, wide
 * viewport and overview mode enabled, so wide pages open zoomed out to fit. A back image listener
 * and a WebView client are given this activity.
 */
package com.elreza.mywowo;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.elreza.R;
import com.elreza.BaseActivity;

public class NoGbidActivity extends BaseActivity {
	private Intent intent;
	private WebView webView;
	ProgressBar progressBar;
	private ImageView backButton;
	private String goodsUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.no_gbid);

		backButton = (ImageView) findViewById(R.id.back_image);
		backButton.setOnClickListener(new NoGbidBackListener(this));
		intent = this.getIntent();
		progressBar = (ProgressBar) findViewById(R.id.progress_bar);
		webView = (WebView) findViewById(R.id.goods_web_view);
		goodsUrl = intent.getStringExtra("goodsurl");
		webView.getSettings().setBuiltInZoomControls(true);

		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);

		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

		webView.setWebViewClient(new NoGbidWebViewClient(this));
		// The load starts in onCreate, after all settings and the client are set, so the first
		// page uses them.
		webView.loadUrl(goodsUrl);

	}
}
