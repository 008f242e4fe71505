/*
 * Closes the list screen's loading dialog when Back is pressed while the dialog is showing.
 */
package com.elreza;

import android.content.DialogInterface;
import android.view.KeyEvent;

class LotteryListKeyListener implements DialogInterface.OnKeyListener {

	final LotteryListActivity activity;

	LotteryListKeyListener(LotteryListActivity a){
		this.activity = a;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			activity.loadingDialog.dismiss();
		}
		// Returning false leaves the key unconsumed, so the dialog's own Back handling still runs
		// after the dismiss.
		return false;
	}

}
