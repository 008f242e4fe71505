/*
 * Closes the share screen when the close button is tapped.
 */
package com.elreza.blog.sina;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
	
	final ShareActivity activity;
	
	CloseClickListener(ShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
