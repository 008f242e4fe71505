/*
 * Hosts an in-app purchase page in a WebView and hands the order to Alipay payment. The page
 * address comes from the "buyurl" extra, with the session id from "wowoPrefs" appended. The back
 * key returns the WebView to that start page before it leaves the activity. Two broadcast
 * receivers are registered while the activity lives, one for the payment result and one for the
 * close action. PayOrderTask fetches pay info off the main thread, then either alerts the user or
 * starts AlipayPayment. Creation, the back key and failed requests all set the shared
 * AppConfig.refreshNeeded flag.
 */
package com.elreza;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import api.WowoApi;

import com.elreza.alipay.AlipayDialogs;
import com.elreza.alipay.AlipayPayment;
import com.elreza.entity.ContactInfo;
import com.elreza.response.PayOrderResponse;
import com.elreza.utils.AppConfig;
import com.elreza.utils.AppUtils;

/**
 * 内置购物流程
 */
public class BuyActivity extends BaseActivity {
	WebView webView;
	ProgressBar progressBar;
	SharedPreferences prefs3;
	String buyUrl;
	Context context;
	ContactInfo buyOrder;

	private ImageView backButton;
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// On a page other than the start page, the back key reloads buyUrl instead of closing the
		// activity. Any other key, a null URL, or a URL still containing the raw extra takes the
		// default path.
		if (keyCode != KeyEvent.KEYCODE_BACK
				|| webView.getUrl() == null
				|| webView.getUrl().contains(buyUrlExtra)) { // 原样后退
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				// 返回键兼容
				AppConfig.refreshNeeded = true;
			}
			return super.onKeyDown(keyCode, event);
		}
		// Returning false without calling super keeps the activity open after the reload.
		webView.loadUrl(buyUrl);
		return false;
	}

	/**
	 * Holds the raw "buyurl" extra without the session id, so onKeyDown can recognise the start
	 * page even after the server changes the query.
	 */
	String buyUrlExtra = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.buy);

		backButton = (ImageView) findViewById(R.id.buy_back);
		backButton.setOnClickListener(new BuyCloseListener(this));
		
		AppConfig.refreshNeeded = true;
		context = this;
		// 注册广播通知更改界面和成功提示
		IntentFilter filter = new IntentFilter("com.elreza.wowo10004");
		// Both receivers stay registered until onDestroy unregisters them, so that each
		// registration is matched.
		registerReceiver(payReceiver, filter);
		IntentFilter filterB = new IntentFilter("com.elreza.alipayclose");
		registerReceiver(alipayCloseReceiver, filterB);

		prefs3 = getBaseContext().getSharedPreferences("wowoPrefs",
				Context.MODE_PRIVATE);
		buyUrlExtra = getIntent().getStringExtra("buyurl");
		// When no session is stored, the empty string is handed to AppUtils.appendWwsid.
		buyUrl = AppUtils.appendWwsid(prefs3.getString("sessionid", ""),
				buyUrlExtra);
		webView = (WebView) findViewById(R.id.buy_webview);
		progressBar = (ProgressBar) findViewById(R.id.buy_progress);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setCacheMode(WebSettings.LOAD_DEFAULT);

		webView.setWebViewClient(new BuyWebViewClient(this));
		webView.loadUrl(buyUrl);
	}

	
	/**
	 * 保存session到pref
	 * 
	 * @param url
	 */
	final void saveSessionId( String url ){
		// Everything after "wwsid=" is kept, including any later parameters. For example,
		// "a?wwsid=abc " gives i = 2, the substring "abc " and, after trim, "abc". A key at index
		// 0 is ignored because i must be greater than 0.
		int i =  url.indexOf("wwsid=");
		if ( i > 0 ){
			String sessionId = url.substring(i+6).trim();
			// An empty value leaves the stored session untouched.
			if ( sessionId.length() > 0 ){
				prefs3.edit().putString("sessionid", sessionId).commit();
			}
		}
	}
	
	/**
	 * 用来通知支付成功的消息
	 */
	private BroadcastReceiver payReceiver = new BuyPaymentReceiver(this);

	// 接收关闭
	private BroadcastReceiver alipayCloseReceiver = new BuyFinishReceiver(this);

	@Override
	protected void onDestroy() {
		unregisterReceiver(payReceiver);
		unregisterReceiver(alipayCloseReceiver);
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();

	}



	/**
	 * 请求订单
	 */
	class PayOrderTask extends AsyncTask<ContactInfo, Void, PayOrderResponse> {
		/**
		 * loader is taken at construction and taken again in onPreExecute.
		 */
		private PayOrderResponse response;
		private WowoApi loader = WowoApi.getInstance();

		@Override
		protected void onPreExecute() {
			loader = WowoApi.getInstance();
		}

		@Override
		protected PayOrderResponse doInBackground(ContactInfo... arg0) {
			return this.requestPayOrder(arg0);
		}

		@Override
		protected void onPostExecute(PayOrderResponse response) {
			this.handlePayOrder(response);
		}

		/**
		 * 请求订单
		 */
		protected PayOrderResponse requestPayOrder(
				ContactInfo... orders) {
			// Only the first order passed to execute is used.
			ContactInfo order = orders[0];
			try {
				// The request is keyed on the order's email. Any exception returns null, which
				// handlePayOrder reports as "server busy".
				this.response = loader.getPayInfo(context, order.getEmail());
			} catch (Exception e) {
				// 服务器忙
				AppConfig.refreshNeeded = true;
				e.printStackTrace();
				return null;
			}
			return this.response;
		}

        /**
		 * 解析订单结果
		 */
		protected void handlePayOrder(PayOrderResponse response) {

				// A null response or an empty price shows the busy alert, and context must be an
				// Activity for the cast to hold. Otherwise the response's description, title and
				// price are stored in the order's phone, name and address fields. That is why
				// buyOrder.getAddress() passes the price on to AlipayPayment.
				if (response == null || response.getPrice().length() <= 0) {
					AppConfig.refreshNeeded = true;
					AlipayDialogs.showAlert((Activity) context, "提示", "服务器忙,请稍后再试!", R.drawable.alert_icon);
				} else {
					buyOrder.setPhone(response.getDesc());
					buyOrder.setName(response.getTitle());
					buyOrder.setAddress(response.getPrice());
					new AlipayPayment(context, buyOrder, response, buyOrder.getAddress(), null, "1", true, null, "", "", "");
				}
		}
	}
}
