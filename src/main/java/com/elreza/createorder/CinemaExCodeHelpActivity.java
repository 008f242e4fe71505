/*
 * Shows the exchange-code help page in a WebView. The URL is read from the "exchangecodehelpurl"
 * preference, and the page loads with JavaScript, wide viewport and no cache. Chrome and view
 * clients built with this activity handle page events, and the back button has its own close
 * listener.
 */
package com.elreza.createorder;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.elreza.R;
import com.elreza.BaseActivity;

public class CinemaExCodeHelpActivity extends BaseActivity {

	private WebSettings settings;
	private ImageView backButton;
	private WebView webView;
	ProgressBar progressBar;

	private SharedPreferences prefs8;
	private String helpUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cinema_excode_help);
		backButton = (ImageView) findViewById(R.id.back);

		backButton.setOnClickListener(new HelpCloseClickListener(
				this));

		prefs8 = getBaseContext().getSharedPreferences(
				"wowoPrefs", 0);

		// Falls back to "" when no help URL has been saved.
		helpUrl = prefs8.getString("exchangecodehelpurl", "");

		progressBar = (ProgressBar) findViewById(R.id.progress);

		webView = (WebView) findViewById(R.id.webview);
		settings = webView.getSettings();
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setJavaScriptEnabled(true);
		// LOAD_NO_CACHE fetches the page from the network every time, unlike the LOAD_DEFAULT used
		// for the payment page.
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.setWebChromeClient(new HelpChromeClient(this));
		webView.setWebViewClient(new HelpWebViewClient(this));
		webView.loadUrl(helpUrl);
	}
}
