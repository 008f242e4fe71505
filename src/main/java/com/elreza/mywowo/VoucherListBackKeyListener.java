/*
 * Key listener for the voucher list's loading dialog. A back press dismisses
 * activity.loadingDialog. Returning false lets the key event continue to the dialog's usual
 * handling.
 */
package com.elreza.mywowo;

import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
import android.view.KeyEvent;

class VoucherListBackKeyListener implements OnKeyListener {
	
	final ExchangeVoucherListActivity activity;
	
	VoucherListBackKeyListener(ExchangeVoucherListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			activity.loadingDialog.dismiss();
		}
		return false;
	}
}
