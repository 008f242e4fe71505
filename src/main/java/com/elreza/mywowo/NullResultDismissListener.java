/*
 * Positive-button handler for the dialog that ExchangeResultHandler shows when the exchange
 * response is null. Pressing the button dismisses that dialog and nothing else.
 */
package com.elreza.mywowo;

import android.view.View;
import android.view.View.OnClickListener;

import com.elreza.view.ConfirmDialog;

class NullResultDismissListener implements OnClickListener {
	
	final ExchangeResultHandler activity;
	final ConfirmDialog dialog;
	
	NullResultDismissListener(ExchangeResultHandler activity, ConfirmDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
