/*
 * Finishes the help page when the close control is clicked.
 */
package com.elreza.createorder;

import android.view.View;

// 帮助页面关闭处理
class HelpCloseClickListener implements View.OnClickListener {
	final CinemaExCodeHelpActivity activity;

	HelpCloseClickListener(CinemaExCodeHelpActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.finish();
	}

}
