/*
 * Click handler that finishes the help activity it was built with, closing the help screen.
 */
package com.elreza;

import android.view.View;

class HelpCloseClickListener implements View.OnClickListener {
	
	final HelpActivity activity;
	
	HelpCloseClickListener(HelpActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
	    activity.finish();
	}

}
