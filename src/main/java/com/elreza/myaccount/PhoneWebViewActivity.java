/*
 * Hosts a WebView page for binding or rebinding a mobile number and hands the result back to the
 * screen that opened it. onCreate reads the URL, the rebind flag and the caller name (from) from
 * the Intent, and bindUrl from the wowoPrefs preferences, then attaches PhoneWebChromeClient and
 * PhoneWebViewClient. When the client sees a result page it calls handleResult. handleResult saves
 * the session key, shows the decoded message and, depending on the caller name, broadcasts the
 * number parsed from the URL. Back simply finishes the activity.
 */
package com.elreza.myaccount;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.elreza.R;
import com.elreza.BaseActivity;
import com.elreza.utils.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class PhoneWebViewActivity extends BaseActivity {

	private ImageView backButton;
	private WebView webView;
	private WebSettings webSettings;
	private String url;
	private Intent intent;
	ProgressBar progressBar;
	private TextView titleText;
	/**
	 * Intent extra state: true shows the rebind title, false or absent shows the bind title.
	 */
	private boolean bindMode;
	/**
	 * Caller name from the from extra; handleResult compares it against fixed names to choose
	 * which broadcast to send.
	 */
	private String fromPage;
	private SharedPreferences sharedPrefs;
	LinearLayout container;
	String bindUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_view_page);

		backButton = (ImageView) findViewById(R.id.web_back);
		backButton.setOnClickListener(new PhoneBackClickListener(this));
		sharedPrefs = getBaseContext().getSharedPreferences("wowoPrefs",
				MODE_PRIVATE);
		intent = getIntent();
		progressBar = (ProgressBar) findViewById(R.id.web_progress);
		webView = (WebView) findViewById(R.id.web_view);
		webSettings = webView.getSettings();
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		titleText = (TextView) findViewById(R.id.web_title);
		url = intent.getStringExtra("url");
		bindMode = intent.getBooleanExtra("state", false);
		fromPage = intent.getStringExtra("from");
		container = (LinearLayout) findViewById(R.id.web_container);
		bindUrl = sharedPrefs.getString("bindmobile_url", "");
		if (bindMode) {
			titleText.setText(getString(R.string.phone_rebind_title));
		} else {
			titleText.setText(getString(R.string.phone_bind_title));
		}
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.setWebChromeClient(new PhoneWebChromeClient(this));
		webView.setWebViewClient(new PhoneWebViewClient(this));
		webView.loadUrl(url);

	}
	
    // Stores the session key, shows the message and broadcasts the bound mobile number to the calling page
    final void handleResult(String url) throws UnsupportedEncodingException {
        if(url != null && !"".equals(url)) {
            String key = "key=";
            String endMsg = "&msg";
            // Example: for a URL containing mobile=123&key=s1&msg=OK the session is s1, and it is
            // saved as sessionid.
            String session = StringUtils.substringBetween(url, key, endMsg);
            int length = session.length();
            if(length > 0) {
                sharedPrefs.edit().putString("sessionid", session).commit();
            }
        }
       String msg = StringUtils.substringAfter(url, "&msg=");
       if(msg != null && !"".equals(msg)) {
           int duration = Toast.LENGTH_SHORT;
           Toast.makeText(this, URLDecoder.decode(msg, "UTF-8"), duration).show();
       }
       
       // Each branch reads the number between mobile= and &key=; for mobile=123&key=s1 that is
       // 123. A blank number, or a caller name that matches no branch, sends nothing.
       if(fromPage.equals("produceOrderActivity")) {
           Intent intent = new Intent("binding_phonenumber_broadcast");
           String mobile = StringUtils.substringBetween(url, "mobile=", "&key=");
           if(mobile.length() > 0) {
               intent.putExtra("mobile", mobile);
               sendBroadcast(intent);
           }
       } else if(fromPage.equals("com.elreza.queue_detail") || fromPage.equals("com.elreza.queue_getqueue")) {
           Intent intent = new Intent("com.elreza.queue_detail");
           String mobile = StringUtils.substringBetween(url, "mobile=", "&key=");
           if(mobile.length() > 0) {
               sharedPrefs.edit().putString("phone", mobile).commit();
               intent.putExtra("enter", fromPage); 
               sendBroadcast(intent);
           }
       } else if(fromPage.equals("com.elreza.queue_list")) {
           // The queue list receives the number both in prefs under phone and in the mobile extra.
           Intent intent = new Intent("com.elreza.queue_list");
           String mobile = StringUtils.substringBetween(url, "mobile=", "&key=");
           if(mobile.length() > 0) {
               sharedPrefs.edit().putString("phone", mobile).commit();
               intent.putExtra("mobile", mobile);
               sendBroadcast(intent);
           }
          
       }
    }

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key is handled; other keys return true and skip super.
		boolean ret = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			finish();
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

}
