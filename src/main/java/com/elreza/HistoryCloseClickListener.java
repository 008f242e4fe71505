/*
 * Click handler that finishes the history activity it was built with, closing the screen.
 */
package com.elreza;

import android.view.View;

class HistoryCloseClickListener implements View.OnClickListener{

	final HistoryActivity activity;
	
	HistoryCloseClickListener(HistoryActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();	
	}

}
