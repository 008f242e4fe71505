/*
 * Hosts a web page for binding or changing the account's phone number, then turns the result URL
 * that page reaches into local state. onCreate reads the target URL, the change/bind flag and the
 * caller tag from the launch intent. It configures the WebView and attaches chrome and view
 * clients that each hold this activity. Those clients reach private fields through the static
 * accessors and pass a result URL to handleResult. processResult then saves a session id, shows a
 * decoded message and, for one caller, broadcasts the bound mobile number.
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

import com.elreza.BaseActivity;
import com.elreza.R;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import unnamed.AccountWebChromeClient;
import unnamed.AccountWebViewClient;
import unnamed.CloseClickListener;
import unnamed.UrlParamUtils;

public class AccountSettingsPhoneWebViewActivity extends BaseActivity {

	private WebView webView;
	private WebSettings webSettings;
	private Intent launchIntent;

	private ImageView closeImage;
	private TextView titleView;

	private String url;
	private boolean changeMode;

	
	/**
	 * Caller tag from the "from" extra; processResult compares it to decide whether to broadcast
	 * the number.
	 */
	private String from;
	
	private LinearLayout layout;

	/**
	 * 绑定地址
	 */
	private String bindMobileUrl;

	/**
	 * Static accessors let the web clients, which only hold this activity, read private fields
	 * such as the progress bar, the stored bind URL and the layout.
	 */
	public static ProgressBar getProgressBar(
			AccountSettingsPhoneWebViewActivity accountSettingsPhoneWebViewActivity) {
		return accountSettingsPhoneWebViewActivity.progressBar;
	}

	/**
	 * Bridge that lets outside code hand a result URL to processResult; a decoding failure
	 * propagates to the caller.
	 */
	public static void handleResult(
			AccountSettingsPhoneWebViewActivity accountSettingsPhoneWebViewActivity,
			String url) throws UnsupportedEncodingException {
		accountSettingsPhoneWebViewActivity.processResult(url);
	}

	/**
	 * 从地址中读取sessionid和提示信息
	 */
	private void processResult(String url) throws UnsupportedEncodingException {
		// The session id is the text between "key=" and "&msg". For "...key=abc&msg=ok" it is
		// "abc", and it is saved under "sessionid" only when non-empty; commit writes before
		// returning.
		if (url != null && !"".equals(url)) {
			String currentSessionId = UrlParamUtils.substringBetween(url, "key=", "&msg");
			if (currentSessionId.length() > 0) {
				prefs.edit().putString("sessionid", currentSessionId).commit();
			}
		}
		// Everything after "&msg=" is URL-decoded as UTF-8 and shown briefly, so "&msg=ok+done"
		// appears as "ok done"; an empty tail shows nothing.
		String content = UrlParamUtils.substringAfter(url, "&msg=");
		if (content != null && !"".equals(content)) {
			Toast.makeText(AccountSettingsPhoneWebViewActivity.this,URLDecoder.decode(content, "UTF-8"), Toast.LENGTH_SHORT).show();
		}
		
		// Only for the order caller: the text between "mobile=" and "&key=" travels as the
		// "mobile" extra of "binding_phonenumber_broadcast", and nothing is sent when that text is
		// empty.
		if(from.equals("produceOrderActivity")){
			Intent intent=new Intent("binding_phonenumber_broadcast");
			String mobile=UrlParamUtils.substringBetween(url, "mobile=", "&key=");
			if(mobile.length()>0){
				intent.putExtra("mobile", mobile);
				sendBroadcast(intent);
			}
		}
	}

	public static String getBindMobileUrl(
			AccountSettingsPhoneWebViewActivity accountSettingsPhoneWebViewActivity) {
		return accountSettingsPhoneWebViewActivity.bindMobileUrl;
	}

	private ProgressBar progressBar;

	private SharedPreferences prefs;
	
	public static LinearLayout getLayout(
			AccountSettingsPhoneWebViewActivity accountSettingsPhoneWebViewActivity) {
		return accountSettingsPhoneWebViewActivity.layout;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_settings_webview);
		closeImage = (ImageView) findViewById(R.id.closeiv);
		closeImage.setOnClickListener(new CloseClickListener(this));
		prefs = getBaseContext().getSharedPreferences("wowoPrefs", 0);
		launchIntent = getIntent();
		progressBar = (ProgressBar) findViewById(R.id.more_ref);
		webView = (WebView) findViewById(R.id.webview);
		webSettings = webView.getSettings();
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		titleView = (TextView) findViewById(R.id.head_title_textview);
		url = launchIntent.getStringExtra("url");
		// A true "state" extra means changing an existing number and false (the default) means
		// binding a new one; only the title differs.
		changeMode = launchIntent.getBooleanExtra("state", false);
		from=launchIntent.getStringExtra("from");
		layout=(LinearLayout) findViewById(R.id.layout);
		// Empty string when the preference is unset; web clients read it through getBindMobileUrl.
		bindMobileUrl = prefs.getString("bindmobile_url", "");
		if (changeMode) {
			titleView.setText("更换手机号码");
		} else {
			titleView.setText("绑定手机号码");
		}
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.setWebChromeClient(new AccountWebChromeClient(this));
		webView.setWebViewClient(new AccountWebViewClient(this));
		webView.loadUrl(url);
	}

	/**
	 * Back finishes the activity and still lets the base class handle the key; every other key is
	 * reported as handled without reaching the base class.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;

	}

}
