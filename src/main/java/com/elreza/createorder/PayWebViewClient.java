/*
 * Intercepts navigation in the payment web view. Three checkout URL prefixes are turned into
 * native actions, and any other URL goes to default WebView handling. It also shows the activity's
 * progress indicators while a page loads.
 */
package com.elreza.createorder;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.elreza.LoginRegActivity;
import com.elreza.couponorder.list.CouponListActivity;

class PayWebViewClient extends WebViewClient {
	final AlipayWebActivity activity;

	PayWebViewClient(AlipayWebActivity alipayWebActivity) {
		this.activity = alipayWebActivity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Continue-buying links save the session from the URL, broadcast the alipayclose action so
		// that listening screens can close, and finish this screen.
		if (url.startsWith("http://checkout.example/continuebuy")) {
			activity.saveSessionId(url);
			// 继续购买，关闭订单支付界面
			Intent intentPay = new Intent("com.elreza.alipayclose");
			activity.sendBroadcast(intentPay);
			activity.finish();
			return true;
		} else if (url.startsWith("http://checkout.example/wowoconpon")) {
			activity.saveSessionId(url);
			// 查询优惠券

			Intent intent2 = new Intent("com.elreza.wowo10002");
			intent2.putExtra("state", "close");
			activity.sendBroadcast(intent2);

			Intent cuponIntent = new Intent(
					activity,
					CouponListActivity.class);
			cuponIntent.putExtra("see", true);// 查看优惠券
			cuponIntent.putExtra("os", "1");
			cuponIntent.putExtra("from", true);
			activity.startActivity(cuponIntent);
			activity.finish();
			return true;
		} else if (url.startsWith("http://checkout.example/login")) {
			// 跳转到登录界面
			Intent intentLogin = new Intent(activity, LoginRegActivity.class);
			intentLogin.putExtra("enter", "webview");
			activity.startActivity(intentLogin);
		} else {
			// 返回未处理url
			return super.shouldOverrideUrlLoading(view, url);
		}
		return true;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		activity.progressBar.setVisibility(View.GONE);
		activity.setProgressBarVisibility(false);
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		// Page start and page finish toggle both the in-layout progress bar and the window
		// progress indicator.
		activity.progressBar.setVisibility(View.VISIBLE);
		activity.setProgressBarVisibility(true);
	}

}
