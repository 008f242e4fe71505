/*
 * Handles the result messages of a report sent from the vendor detail screen. Every message first
 * closes loadingDialog. Codes 600001, 600002 and 600003 then show a toast that thanks the user for
 * the report, says the server is busy, or says the network connection failed. Any other code only
 * closes the dialog.
 */
package com.elreza;

import android.os.Handler;
import android.os.Message;

import com.elreza.utils.AppUtils;

class VendorDetailDialogHandler extends Handler {
	// ----------------------------------------------------------
	// ----------------------------------------------------------
	// members

	private final VendorDetailActivity activity;

	// ----------------------------------------------------------
	// ----------------------------------------------------------
	// constructor

	VendorDetailDialogHandler(VendorDetailActivity activity) {
		super();
		this.activity = activity;
	}

	// ----------------------------------------------------------
	// ----------------------------------------------------------
	// overridden methods

	public void handleMessage(Message msg) {
		// If the handling thread has been interrupted, the message is dropped and the dialog is
		// left open.
		if (Thread.currentThread().isInterrupted()) {
			return;
		}

		if (activity.loadingDialog != null) {
			activity.loadingDialog.dismiss();
		}
		switch (msg.what) {
		case 600001:
			AppUtils.showToast(activity, "感谢您的报错，我们将尽快审核修正");
			break;
		case 600002:
			AppUtils.showToast(activity, "服务器连接正忙");
			break;
		case 600003:
			AppUtils.showToast(activity, "网络连接失败");
			break;
		default:
			break;
		}
		super.handleMessage(msg);
	}

}
