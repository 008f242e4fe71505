/*
 * Positive-button handler for the dialog that ExchangeResultHandler shows when the exchange
 * response has an empty ret. Pressing the button only dismisses that dialog.
 */
package com.elreza.mywowo;

import android.view.View;
import android.view.View.OnClickListener;

import com.elreza.view.ConfirmDialog;

class EmptyResultDismissListener implements OnClickListener {
	
	final ExchangeResultHandler activity;
	final ConfirmDialog dialog;
	
	EmptyResultDismissListener(ExchangeResultHandler activity, ConfirmDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
