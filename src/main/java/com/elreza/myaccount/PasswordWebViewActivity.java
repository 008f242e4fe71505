/*
 * Hosts a WebView page for setting or resetting the balance payment password and reports the
 * outcome by broadcast. onCreate reads the start URL and the reset flag from the Intent, picks the
 * title, loads the base payPasswordUrl from the wowoPrefs preferences and wires up
 * PasswordWebChromeClient and PasswordWebViewClient. The client watches page URLs and calls
 * handleResult when the server redirects to a result page. handleResult saves the session key
 * carried in that URL and shows its message. The back key and the back button both send the
 * com.elreza.setpassword broadcast with back set to true before the activity closes.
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

public class PasswordWebViewActivity extends BaseActivity{
    private ImageView backButton;
    private WebView webView;
    private WebSettings webSettings;
    private String url;
    private Intent intent;
    ProgressBar progressBar;
    private TextView titleText;
    private boolean resetMode;
    private SharedPreferences sharedPrefs;
    LinearLayout container;
    /**
     * Base address of the password pages; PasswordWebViewClient compares page URLs against it to
     * spot the success and failure redirects.
     */
    String payPasswordUrl;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_view_page);
        
        backButton = (ImageView) findViewById(R.id.web_back);
        backButton.setOnClickListener(new PasswordBackClickListener(this));
        sharedPrefs = getBaseContext().getSharedPreferences("wowoPrefs", MODE_PRIVATE);
        payPasswordUrl = sharedPrefs.getString("paypassword_url", "");
        intent = getIntent();
        progressBar = (ProgressBar) findViewById(R.id.web_progress);
        webView = (WebView) findViewById(R.id.web_view);
        webSettings = webView.getSettings();
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        titleText = (TextView) findViewById(R.id.web_title);
        container = (LinearLayout)findViewById(R.id.web_container);
        url = intent.getStringExtra("url");
        // Intent extra state: true selects the reset title, false or absent selects the set title.
        resetMode = intent.getBooleanExtra("state", false);
        if(resetMode) {
            titleText.setText("重置支付密码");
        }else {
            titleText.setText("设置余额支付密码");
        }
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setJavaScriptEnabled(true);
        // No cache, so every visit fetches the current page from the server.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setWebChromeClient(new PasswordWebChromeClient(this));
        webView.setWebViewClient(new PasswordWebViewClient(this));
        webView.loadUrl(url);
        
    }
    
    // Stores the session key from the callback URL and shows its message
    final void handleResult(String url) throws UnsupportedEncodingException {
        if(url == null || "".equals(url)) return;
        String key = "key=";
        String endMsg = "&msg";
        // Example: for a URL ending in key=abc&msg=Done the text between key= and &msg is abc,
        // which replaces the saved sessionid.
        String msg = StringUtils.substringBetween(url, key, endMsg);
        int length = msg.length();
        if(length > 0) {
            sharedPrefs.edit().putString("sessionid", msg).commit();
        }
       // Everything after &msg= is taken as the message and URL-decoded as UTF-8 before display,
       // so %20 shows as a space.
       msg = StringUtils.substringAfter(url, "&msg=");
       if(msg != null && !"".equals(msg)) {
           int duration = Toast.LENGTH_LONG;
           Toast.makeText(this, URLDecoder.decode(msg, "UTF-8"), duration).show();
       }
    }
    

    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is handled; any other key returns true without reaching super, so it
        // is consumed here.
        boolean ret = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // back=true tells receivers the user left without finishing; the success path in
            // PasswordWebViewClient sends false instead.
            Intent intent = new Intent("com.elreza.setpassword");
            intent.putExtra("back", true);
            sendBroadcast(intent);
            finish();
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }
    
    
}
