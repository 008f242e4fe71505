/*
 * Empties the first input field on click and hides its clear button, since nothing is left to
 * clear.
 */
package com.elreza;

import android.view.View;

class ClearFirstFieldClickListener implements View.OnClickListener {

	final LoginRegActivity activity;
	
	ClearFirstFieldClickListener(LoginRegActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.firstField.setText("");
		activity.clearFirstButton.setVisibility(View.INVISIBLE);
	}

}
