/*
 * Shows a web page for setting or resetting the balance payment password, loading the "url" extra
 * with JavaScript enabled and the cache bypassed. The "state" extra picks the title and means
 * reset when true. handleResultUrl saves a new session key and toasts any message from the result
 * URL. Leaving with back broadcasts "setpassword" with back=true before finishing.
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

import unnamed.PasswordCloseClickListener;
import unnamed.PasswordWebChromeClient;
import unnamed.PasswordWebViewClient;
import unnamed.UrlParamUtils;

public class AccountSettingsPasswordWebViewActivity
  extends BaseActivity
{
  private WebView webView;
  private Intent intent;
  private ProgressBar progressBar;
  private String url;
  private TextView titleView;
  private WebSettings webSettings;
  private String payPasswordUrl;
  private SharedPreferences prefs;
  private LinearLayout layout;
  private boolean isResetMode;
  private ImageView closeIcon;
  
  // Stores the session key from the result URL and shows its message, if any; the page's web view
  // client calls it with the result URL
  public void handleResultUrl(String paramString)
    throws UnsupportedEncodingException
  {
    if ((paramString == null) || ("".equals(paramString))) {
      return;
    }
    // UrlParamUtils extracts the part marked by "key=" and "&msg"; only a non-empty result
    // replaces the stored sessionid, so a missing key keeps the old session.
    String str1 = "key=";
    String str2 = "&msg";
    String str3 = UrlParamUtils.substringBetween(paramString, str1, str2);
    if (str3.length() > 0) {
      prefs.edit().putString("sessionid", str3).commit();
    }
    String str4 = "&msg=";
    // The message after "&msg=" is URL-decoded as UTF-8 before the toast, turning %-escapes and
    // "+" into readable text.
    String str5 = UrlParamUtils.substringAfter(paramString, str4);
    if ((str5 != null) && (!"".equals(str5))) {
      Toast.makeText(this, URLDecoder.decode(str5, "UTF-8"), Toast.LENGTH_LONG).show();
    }
  }
  
  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    setContentView(R.layout.account_settings_webview);
    closeIcon = ((ImageView)findViewById(R.id.closeiv));
    closeIcon.setOnClickListener(new PasswordCloseClickListener(this));
    prefs = getBaseContext().getSharedPreferences("wowoPrefs", 0);
    payPasswordUrl = prefs.getString("paypassword_url", "");
    intent = getIntent();
    progressBar = ((ProgressBar)findViewById(R.id.more_ref));
    webView = ((WebView)findViewById(R.id.webview));
    webSettings = webView.getSettings();
    webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
    titleView = ((TextView)findViewById(R.id.head_title_textview));
    layout = ((LinearLayout)findViewById(R.id.layout));
    url = intent.getStringExtra("url");
    isResetMode = intent.getBooleanExtra("state", false);
    if (isResetMode) {
      titleView.setText("重置支付密码");
    } else {
      titleView.setText("设置余额支付密码");
    }
    webView.getSettings().setUseWideViewPort(true);
    webView.getSettings().setJavaScriptEnabled(true);
    // Cache mode 2 is WebSettings.LOAD_NO_CACHE, so each load of the page goes to the network.
    webView.getSettings().setCacheMode(2);
    webView.setWebChromeClient(new PasswordWebChromeClient(this));
    webView.setWebViewClient(new PasswordWebViewClient(this));
    webView.loadUrl(url);
  }
  
  public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent)
  {
    // keys other than back are consumed here
    boolean handled = true;
    if (paramInt == 4)
    {
      // Receivers registered for the "setpassword" action get back=true; the screen then finishes
      // and returns the result of the default handling.
      Intent localIntent = new Intent("setpassword");
      localIntent.putExtra("back", true);
      sendBroadcast(localIntent);
      finish();
      handled = super.onKeyDown(paramInt, paramKeyEvent);
    }
    return handled;
  }
}
