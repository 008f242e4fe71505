/*
 * Closes the exchange-code activation page: it hides the soft keyboard for the focused view, or
 * for the clicked view when nothing has focus, then finishes the activity.
 */
package com.elreza.createorder;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

// 兑换码激活页关闭：隐藏软键盘并结束页面
class ActivateCloseClickListener implements View.OnClickListener {
	final CinemaExCodeActivateActivity activity;

	ActivateCloseClickListener(CinemaExCodeActivateActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		InputMethodManager manager = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		View focus = activity.getCurrentFocus();
		// The window token comes from the focused view when there is one; otherwise the clicked
		// view's token is used, so the keyboard is still hidden when no view has focus.
		manager.hideSoftInputFromWindow((focus != null ? focus : v)
				.getWindowToken(), 0);
		activity.finish();
	}
}
