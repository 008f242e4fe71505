/*
 * Click handler that dismisses the update dialog held by the about activity it was built with.
 */
package com.elreza;

import android.view.View;

class AboutDismissClickListener implements View.OnClickListener {
	
	final AboutActivity activity;
	
	AboutDismissClickListener(AboutActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.updateDialog.dismiss();
	}

}
