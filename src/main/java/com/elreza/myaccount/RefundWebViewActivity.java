/*
 * Shows the refund detail page for one order in a WebView and records the result. onCreate builds
 * the page URL from the url extra, the saved sessionid and the refundid extra, then attaches
 * RefundWebChromeClient and RefundWebViewClient. The client calls handleResult on the
 * success-redirect and failure pages. handleResult refreshes the saved session from the URL and
 * shows its decoded message; on success the client also flags the order list for refresh and sends
 * a broadcast.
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

public class RefundWebViewActivity extends BaseActivity{

    private ImageView backButton;
    private WebView webView;
    private WebSettings webSettings;
    private String url;
    private Intent intent;
    ProgressBar progressBar;
    private TextView titleText;
    LinearLayout container;
    SharedPreferences sharedPrefs;
    private String refundId;
    /**
     * Base address kept apart from url so RefundWebViewClient can match the successredirect and
     * Fail pages against it.
     */
    String baseUrl;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_view_page);
        
        backButton = (ImageView) findViewById(R.id.web_back);
        backButton.setOnClickListener(new RefundBackClickListener(this));
        sharedPrefs = getBaseContext().getSharedPreferences("wowoPrefs", MODE_PRIVATE);
        intent = getIntent();
        refundId = intent.getStringExtra("refundid");
        progressBar = (ProgressBar) findViewById(R.id.web_progress);
        webView = (WebView) findViewById(R.id.web_view);
        webSettings = webView.getSettings();
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        titleText = (TextView) findViewById(R.id.web_title);
        baseUrl = intent.getStringExtra("url");
        // Example: base B, session s1 and refund id 9 give B/detail?session=s1&orderId=9.
        url = baseUrl+ "/detail?session=" + sharedPrefs.getString("sessionid", "") + "&orderId="+refundId;
        container = (LinearLayout)findViewById(R.id.web_container);
        titleText.setText("退款");
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setWebChromeClient(new RefundWebChromeClient(this));
        webView.setWebViewClient(new RefundWebViewClient(this));
        webView.loadUrl(url);
        
    }
    
    // Stores the session from the callback URL and shows its message
    final void handleResult(String url) throws UnsupportedEncodingException {
        if(url != null && !"".equals(url)) {
            String endMsg = "&orderId";
            // Reads the session between session= and &orderId; for session=s2&orderId=9 that is
            // s2, which overwrites sessionid.
            String session = StringUtils.substringBetween(url, "session=", endMsg);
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
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity; any other key returns true without calling super.
        boolean ret = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            ret = super.onKeyDown(keyCode, event);
        } 
        
        return ret;
    }
    
}
