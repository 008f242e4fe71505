/*
 * Click handler that closes YouhuiMaidanActivity by calling finish, with no result set and no
 * other step first.
 */
package com.elreza;

import android.view.View;

class YouhuiFinishClickListener implements View.OnClickListener {
	final YouhuiMaidanActivity activity;

	YouhuiFinishClickListener(YouhuiMaidanActivity youhuiMaidanActivity) {
		activity = youhuiMaidanActivity;
	}

	public void onClick(View view) {
		activity.finish();
	}
}
