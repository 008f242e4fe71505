package com.elreza.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;

/**
 * 安全支付: 把签好名的订单串交给支付宝, 在后台线程等待结果,
 * 然后把结果串 (resultStatus={..};memo={..};result={..}) 以 what 发回给调用方的 Handler.
 */
public class SecurePayer {

	private boolean paying = false;

	/**
	 * @return 是否已开始支付 (上一笔还在进行中时返回 false)
	 */
	public boolean pay(final String payInfo, final Handler callback,
			final int what, final Activity activity) {
		if (paying) {
			return false;
		}
		paying = true;
		new Thread(new Runnable() {
			@Override
			public void run() {
				String result = new PayTask(activity).pay(payInfo);
				paying = false;
				Message msg = callback.obtainMessage(what, result);
				callback.sendMessage(msg);
			}
		}).start();
		return true;
	}
}
