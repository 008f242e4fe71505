/*
 * Click handler that asks the history activity to show its clear dialog; nothing is cleared here.
 */
package com.elreza;

import android.view.View;

class HistoryClearClickListener implements View.OnClickListener {

	final HistoryActivity activity;
	
	HistoryClearClickListener(HistoryActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.showClearDialog();
	}

}
