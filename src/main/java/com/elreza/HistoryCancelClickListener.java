/*
 * Cancel button of the clear-history confirm dialog: it only dismisses the dialog and leaves the
 * history as it is.
 */
package com.elreza;

import android.view.View;

import com.elreza.view.ConfirmDialog;

class HistoryCancelClickListener implements View.OnClickListener {
	
	final HistoryActivity activity;
	final ConfirmDialog dialog;
	
	HistoryCancelClickListener(HistoryActivity activity, ConfirmDialog dialog){
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();	
	}

}
