/*
 * Main-thread receiver for VoucherBinder's results. Every message first closes the loading dialog
 * if one exists.
 */
package com.elreza;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.elreza.view.ConfirmDialog;

class VoucherBindHandler extends Handler {
	final VouchersBindActivity activity;

	VoucherBindHandler(VouchersBindActivity vouchersBindActivity) {
		activity = vouchersBindActivity;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		// On success, sets result code 502 with an empty intent and closes the screen.
		case 1:
			if (activity.loadingDialog != null)
				activity.loadingDialog.dismiss();
			Intent intent = new Intent();
			activity.setResult(502, intent);
			activity.finish();
			break;

		// On failure, keeps the screen open and shows the "err" text from the message bundle in a
		// ConfirmDialog of type 2.
		case 2:
			if (activity.loadingDialog != null)
				activity.loadingDialog.dismiss();
			String errorMessage = msg.getData().getString("err");
			new ConfirmDialog(activity, 2, errorMessage).show();
			break;

		default:
			if (activity.loadingDialog != null)
				activity.loadingDialog.dismiss();
			break;
		}
	}
}
