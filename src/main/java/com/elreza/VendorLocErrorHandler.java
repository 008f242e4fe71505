/*
 * Shows the result of a vendor location report, using codes 1 and 2 as VendorLocErrorSubmitTask
 * sends them. Both codes hide progressBar. Code 1 finishes the screen and shows a thank-you toast.
 * Code 2 shows the "err" text from the message and keeps the screen open for another try.
 */
package com.elreza;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.elreza.utils.AppUtils;

class VendorLocErrorHandler extends Handler {
	// ----------------------------------------------------------
	// ----------------------------------------------------------
	// members

	private final VendorLocErrActivity activity;

	// ----------------------------------------------------------
	// ----------------------------------------------------------
	// constructor

	VendorLocErrorHandler(VendorLocErrActivity activity) {
		super();
		this.activity = activity;
	}

	// ----------------------------------------------------------
	// ----------------------------------------------------------
	// overridden methods

	public void handleMessage(Message paramMessage) {
		switch (paramMessage.what) {
		case 1:
			activity.progressBar.setVisibility(View.GONE);
			// finish() only schedules the screen to close, so the toast call after it still runs.
			activity.finish();
			AppUtils.showToast(activity, "感谢您的报错，我们将尽快审核修正");
			break;
		case 2:
			activity.progressBar.setVisibility(View.GONE);
			String str = paramMessage.getData().getString("err");
			AppUtils.showToast(activity, str);
			break;
		default:
			break;
		}
	}
}
