/*
 * Confirm button of the clear-history dialog, which closes the dialog and then clears the history.
 */
package com.elreza;

import android.view.View;

import com.elreza.view.ConfirmDialog;

class HistoryConfirmClickListener implements View.OnClickListener {
	
	final HistoryActivity activity;
	final ConfirmDialog dialog;
	
	HistoryConfirmClickListener(HistoryActivity activity, ConfirmDialog dialog){
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		// The dialog is dismissed first, so it is already closed by the time clearHistory runs.
		dialog.dismiss();
		activity.clearHistory();
	}

}
