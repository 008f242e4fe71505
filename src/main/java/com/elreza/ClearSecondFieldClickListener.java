/*
 * Empties the second input field on click and hides its clear button, since nothing is left to
 * clear.
 */
package com.elreza;

import android.view.View;

class ClearSecondFieldClickListener implements View.OnClickListener {

	final LoginRegActivity activity;
	
	ClearSecondFieldClickListener(LoginRegActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.secondField.setText("");
		activity.clearSecondButton.setVisibility(View.INVISIBLE);
	}

}
