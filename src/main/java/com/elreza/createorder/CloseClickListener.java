/*
 * Click handler that finishes the waiting-list activity it was built with.
 */
package com.elreza.createorder;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

	final MyWaitingActivity activity;
	
	
	CloseClickListener (MyWaitingActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
		
	}

}
