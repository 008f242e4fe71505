/*
 * Shows a fixed web page in a WebView, with JavaScript enabled and the default cache mode. A close
 * image is wired to DealCloseListener. DealWebViewClient gets the progress bar through the static
 * getProgressBar accessor.
 */
package com.elreza.pay.quick;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.elreza.BaseActivity;
import com.elreza.R;


public class DealActivity extends BaseActivity {

	private ImageView closeImage;
	private WebView webView;
	private String url;
	private ProgressBar progressBar;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.deallayout);
		closeImage = (ImageView) findViewById(R.id.closeiv);
		closeImage.setOnClickListener(new DealCloseListener(this));
		progressBar= (ProgressBar) findViewById(R.id.more_ref);
		webView = (WebView) findViewById(R.id.webview);
		url="http://wap.groupbuy.example/okeypsp.aspx";
		// JavaScript is enabled before the page loads, so scripts on the first page run.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		webView.setWebViewClient(new DealWebViewClient(this));
		webView.loadUrl(url);
	}
	public static ProgressBar getProgressBar(DealActivity dealActivity) {
		return dealActivity.progressBar;
	}
}
