/*
 * Key listener for the voucher detail screen's progress dialog. A back press dismisses
 * activity.progressDialog. Returning false leaves the key unconsumed, so the dialog's usual back
 * handling still runs.
 */
package com.elreza.mywowo;

import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
import android.view.KeyEvent;

class VoucherDetailBackKeyListener implements OnKeyListener {
	
	final ExchangeVoucherDetailActivity activity;
	
	VoucherDetailBackKeyListener(ExchangeVoucherDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			activity.progressDialog.dismiss();
		}
		return false;
	}
}
