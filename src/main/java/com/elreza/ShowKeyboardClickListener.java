/*
 * Focuses the second field and asks the input method manager to show the soft keyboard for it,
 * with flags 0.
 */
package com.elreza;

import android.view.View;

class ShowKeyboardClickListener implements View.OnClickListener {

	final LoginRegActivity activity;
	
	ShowKeyboardClickListener(LoginRegActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.secondField.requestFocus();
		activity.inputMethodManager.showSoftInput(
		activity.secondField,
		0);
	}

}
