/*
 * Shows the outcome of a vendor information error report, using the same codes that
 * VendorInfoErrorSubmitTask sets. Each message first closes progressDialog. Code 100001 thanks the
 * user and finishes the screen. Code 100002 says the server is busy and 100003 says the network
 * connection failed; both leave the screen open for another try.
 */
package com.elreza;

import android.os.Handler;
import android.os.Message;

import com.elreza.utils.AppUtils;

class VendorInfoErrorHandler extends Handler {
	// ----------------------------------------------------------
	// ----------------------------------------------------------
	// members

	private final VendorInfoErroActivity activity;

	// ----------------------------------------------------------
	// ----------------------------------------------------------
	// constructor

	VendorInfoErrorHandler(VendorInfoErroActivity activity) {
		super();
		this.activity = activity;
	}

	// ----------------------------------------------------------
	// ----------------------------------------------------------
	// overridden methods

	public void handleMessage(Message msg) {
		if (Thread.currentThread().isInterrupted()) {
			return;
		}
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
		}
		switch (msg.what) {
		case 100001:
			AppUtils.showToast(activity, "感谢您的报错，我们将尽快审核修正");
			activity.finish();
			break;

		case 100002:
			AppUtils.showToast(activity, "服务器连接正忙");
			break;

		case 100003:
			AppUtils.showToast(activity, "网络连接失败");
			break;

		default:
			break;
		}
		super.handleMessage(msg);
	}
}
