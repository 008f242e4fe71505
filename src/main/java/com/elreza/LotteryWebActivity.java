package com.elreza;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.TextView;

/**
 * 通用网页界面：显示启动方给出的标题（"title"）和网页（"url"），如用户协议、帮助、活动规则
 */
public class LotteryWebActivity extends BaseActivity {

	String url;
	WebView webView;
	View loadingView;
	View progressView;
	Handler handler = new LotteryWebHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_PROGRESS);
		setContentView(R.layout.lottery_web);
		url = getIntent().getStringExtra("url");
		String title = getIntent().getStringExtra("title");
		((TextView) findViewById(R.id.lottery_web_title)).setText(title == null ? "" : title);
		findViewById(R.id.lottery_web_close).setOnClickListener(new LotteryWebCloseListener(this));
		webView = (WebView) findViewById(R.id.lottery_web_view);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new LotteryWebViewClient(this));
		loadingView = findViewById(R.id.lottery_web_loading);
		progressView = findViewById(R.id.lottery_web_progress);
		// 先显示加载中，稍后再打开网页
		handler.sendEmptyMessage(1);
		new Thread(new LotteryWebDelayTask(this)).start();
	}
}
